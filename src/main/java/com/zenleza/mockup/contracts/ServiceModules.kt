/*
 * Builds one private dependency module that ties each service interface to the class that serves
 * it, and getModule hands back that same module on every call. The providers' lambdas resolve
 * StatusSource and Context through DependencyLocator when they run, so those types must already be
 * bound in the locator by then.
 */
package com.zenleza.mockup.contracts

import android.content.Context
import com.zenleza.mockup.alert.DefaultAlertProvider
import com.zenleza.mockup.card.presenter.CardRepository
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.ModuleDefinition as DependencyModule
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.rating.RatingManager
import com.zenleza.mockup.screen.WidgetFactory2
import com.zenleza.mockup.contracts.presenter.VerificationService
import com.zenleza.mockup.lockaware.LockAwareNotifier
import com.zenleza.mockup.lockaware.LockAwareRepository
import com.zenleza.mockup.rating.playcore.InAppRatingLauncher

/**
 * Module with the service bindings, using [SingletonProvider] and [Factory] providers.
 */
private val module = ModuleFactory.createModule {
    bind(Notifier::class.java, null, false, provider = SingletonProvider<Notifier>(false) { LockAwareNotifier() })
    bind(WidgetFactory2::class.java, null, false, provider = SingletonProvider<WidgetFactory2>(false) { DefaultAlertProvider() })
    bind(NotificationRepository::class.java, null, false, provider = SingletonProvider<NotificationRepository>(false) { LockAwareRepository() })

    // The lambda returns the RatingManager object itself rather than constructing anything, so
    // every request gets that one instance.
    bind(RatingManager::class.java, null, false, provider = Factory<RatingManager> { RatingManager })
    // VerificationService is served by CardRepository, which wraps whichever StatusSource the
    // locator resolves at creation.
    bind(VerificationService::class.java, null, false, provider = Factory<VerificationService> {
        CardRepository(
            DependencyLocator.resolve(StatusSource::class.java, null, null)
        )
    })

    bind(
        InAppRatingLauncher::class.java,
        null,
        false,
        provider = SingletonProvider<InAppRatingLauncher>(false) {
            // Context is resolved without qualifier or params, so the launcher depends on Context
            // being bound unqualified.
            InAppRatingLauncher(DependencyLocator.resolve(Context::class.java, null, null))
        }
    )
}

/**
 * Returns the configured [DependencyModule].
 */
fun getModule(): DependencyModule = module
