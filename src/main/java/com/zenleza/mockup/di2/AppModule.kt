/*
 * Registers two singleton bindings in the app's dependency module: Gate is served by
 * NotificationChannelManager and PushTokenManager by FcmTokenManager.
 */
@file:JvmName("AppModule")

package com.zenleza.mockup.di2

import android.content.Context
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.ModuleDefinition
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.messaging.FcmRegistrar
import com.zenleza.mockup.messaging.FcmTokenManager
import com.zenleza.mockup.messaging.NotificationChannelManager

val appModule: ModuleDefinition = ModuleFactory.createModule {
    bind(Gate::class.java, null, false, SingletonProvider(false) { NotificationChannelManager() })
    // Context and LifecycleTracker are looked up inside the lambda, so both must be resolvable
    // whenever SingletonProvider invokes it; a new FcmRegistrar is built for the token manager.
    bind(PushTokenManager::class.java, null, false, SingletonProvider(false) { FcmTokenManager(DependencyLocator.resolve(Context::class.java, null, null), FcmRegistrar(DependencyLocator.resolve(LifecycleTracker::class.java, null, null))) })
}
