package com.zenleza.mockup.root.detection

import android.content.Context
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.ModuleDefinition
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider

/**
 * Binds the root detector that every HTTP client (its device headers) and the security screens
 * resolve; one instance, so the detection runs once. Bound as a singleton binding, which replaces
 * an earlier one rather than refusing it (a host that bound its own detector first keeps working).
 */
val rootModule: ModuleDefinition = ModuleFactory.createModule {
    bind(RootDetector2::class.java, null, true, SingletonProvider(false) {
        RootDetector2(DependencyLocator.resolve(Context::class.java, null, null))
    })
}
