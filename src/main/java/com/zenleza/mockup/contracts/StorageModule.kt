/*
 * Registers three device-level bindings, each through SingletonProvider(false), with collaborators
 * looked up from DependencyLocator inside each builder lambda.
 */
package com.zenleza.mockup.contracts

import android.content.Context
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.format.DeviceIdentity
import com.zenleza.mockup.format.SafetyNetAttestation
import com.zenleza.mockup.root.detection.RootDetector2 as RootDetector
import com.zenleza.mockup.analytics2.AnalyticsTracker

// region initialization
val storageModule = ModuleFactory.createModule {
    // DeviceIdentity gets the located Context's ContentResolver rather than the Context itself,
    // plus the analytics tracker.
    bind(ResourceNames::class.java, null, false, SingletonProvider(false) {
        DeviceIdentity(
            DependencyLocator.resolve(Context::class.java, null, null).contentResolver,
            DependencyLocator.resolve(AnalyticsTracker::class.java, null, null)
        )
    })
    // RootDetector is an import alias for RootDetector2, so that class is both the key and the
    // implementation.
    bind(RootDetector::class.java, null, false, SingletonProvider(false) {
        RootDetector(DependencyLocator.resolve(Context::class.java, null, null))
    })
    bind(ActivityController::class.java, null, false, SingletonProvider(false) {
        SafetyNetAttestation()
    })
}
// endregion
