/*
 * Registers two bindings in a dependency module: EnrollmentManager is backed by a ScaFacade whose
 * whole object graph, including a ScaDeviceEnroller, is built inside one provider lambda, and
 * AccountRepository is backed by a ScaRemoteRepository. Each collaborator is looked up through
 * DependencyLocator.resolve from inside those lambdas, so the looked-up types need to be
 * registered by the time a lambda runs.
 */
package com.zenleza.mockup.sca.di

import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.state.availability.ProfileSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.sca.core.ScaAnalyticsReporter
import com.zenleza.mockup.sca.core.ScaFacade
import com.zenleza.mockup.sca.authorization.ScaDeviceEnroller
import com.zenleza.mockup.sca.flags.ScaRemoteRepository

/**
 * Both bind calls use the interface class as the key, so callers ask for EnrollmentManager or
 * AccountRepository rather than the concrete ScaFacade or ScaRemoteRepository.
 */
val scaModule = ModuleFactory.createModule {

    // The resolve calls sit inside the provider lambda, so they run only when that lambda is
    // invoked, not when the module value is declared.
    bind(EnrollmentManager::class.java, null, false, SingletonProvider(false) {

        // Arguments are positional and must follow the ScaFacade and ScaDeviceEnroller constructor
        // order; AnalyticsTracker, ErrorHandler, ClassProvider, ActivityTracker, ScreenFactory and
        // PushTokenManager are each resolved twice, while the enroller's ScaRemoteRepository and
        // ScaAnalyticsReporter are constructed here rather than taken from the locator.
        ScaFacade(
            DependencyLocator.resolve(LifecycleTracker::class.java, null, null),
            DependencyLocator.resolve(ActivityTracker::class.java, null, null),
            DependencyLocator.resolve(ScreenFactory::class.java, null, null),
            DependencyLocator.resolve(ErrorHandler::class.java, null, null),
            DependencyLocator.resolve(ProfileSource::class.java, null, null),
            DependencyLocator.resolve(ClassProvider::class.java, null, null),
            DependencyLocator.resolve(AnalyticsTracker::class.java, null, null),
            DependencyLocator.resolve(PushTokenManager::class.java, null, null),
            ScaDeviceEnroller(
                ScaRemoteRepository(),
                DependencyLocator.resolve(AuthManager::class.java, null, null),
                DependencyLocator.resolve(ResourceNames::class.java, null, null),
                ScaAnalyticsReporter(
                    DependencyLocator.resolve(AnalyticsTracker::class.java, null, null),
                    DependencyLocator.resolve(ErrorHandler::class.java, null, null)
                ),
                DependencyLocator.resolve(ClassProvider::class.java, null, null),
                DependencyLocator.resolve(ActivityTracker::class.java, null, null),
                DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                DependencyLocator.resolve(ProfileSync::class.java, null, null),
                DependencyLocator.resolve(PushTokenManager::class.java, null, null)
            )
        )
    })

    // This lambda constructs a new ScaRemoteRepository each time it runs, a separate object from
    // the one built into the ScaDeviceEnroller above.
    bind(AccountRepository::class.java, null, false, Factory {
        ScaRemoteRepository()
    })
}
