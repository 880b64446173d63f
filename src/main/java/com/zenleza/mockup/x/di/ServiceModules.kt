/*
 * Declares one dependency module that binds card-feature interfaces to concrete card-access,
 * dialog, launcher and API implementations. Each binding's lambda builds its object by
 * constructing small helpers directly and pulling shared services (ApiClient, AnalyticsTracker,
 * SizeProvider, DialogBinder, ItemProvider, AppEnvironment) from DependencyLocator. Nine bindings
 * are registered, and the FragmentBinder one resolves the AccessDeniedHandler binding from this
 * same module. Through the aliased imports, ApiClient, AppEnvironment and AnalyticsTracker here
 * name StatusSource, SnackbarHost and ProfileSource.
 */
package com.zenleza.mockup.x.di

import com.zenleza.mockup.card.access2.CardAccessResultHandler
import com.zenleza.mockup.card.access2.NewProductCardAccess
import com.zenleza.mockup.card.access2.ReissueCardAccess
import com.zenleza.mockup.card.access.result.AccessDeniedHandler
import com.zenleza.mockup.card.access.result.CardAccessResultMapper
import com.zenleza.mockup.cardorder.CardIssueInteractor
import com.zenleza.mockup.card.access.AccessDeniedChecker as CardAccessDeniedChecker
import com.zenleza.mockup.blockstatus.CardServiceFragmentLauncher
import com.zenleza.mockup.cardflow.AccessDeniedChecker
import com.zenleza.mockup.cardflow.pin.UserSyncApiImpl
import com.zenleza.mockup.cardlimits2.CardLimitsDialogShower
import com.zenleza.mockup.cardsync.SyncingCardRepository
import com.zenleza.mockup.contracts.StatusSource as ApiClient
import com.zenleza.mockup.contracts.SnackbarHost as AppEnvironment
import com.zenleza.mockup.contracts.presenter.DialogChecker
import com.zenleza.mockup.contracts.presenter.DialogPresenter
import com.zenleza.mockup.contracts.presenter.SnackbarPresenter
import com.zenleza.mockup.contracts.presenter.loader.FragmentBinder
import com.zenleza.mockup.contracts.presenter.loader.ItemLoader
import com.zenleza.mockup.contracts.presenter.loader.ListLoader
import com.zenleza.mockup.navigation.FragmentFilter
import com.zenleza.mockup.navigation.RemoteDataSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleDefinition
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.register
import com.zenleza.mockup.contracts.provider.DialogBinder
import com.zenleza.mockup.contracts.provider.ItemProvider
import com.zenleza.mockup.contracts.provider.SizeProvider
import com.zenleza.mockup.entity.user.ProfileSource as AnalyticsTracker

// Factory bindings of the card feature, each registered without qualifier.
val module: ModuleDefinition = ModuleFactory.createModule {
    // ItemLoader is served by the new-product access flow. Each run of this lambda creates its own
    // CardIssueInteractor, CardAccessResultMapper and SyncingCardRepository, so only the resolved
    // ApiClient and AnalyticsTracker can be shared between instances.
    register(ItemLoader::class.java, null, false, Factory {
        NewProductCardAccess(
            CardIssueInteractor(),
            SyncingCardRepository(DependencyLocator.resolve(ApiClient::class.java, null, null)),
            CardAccessResultMapper(),
            DependencyLocator.resolve(AnalyticsTracker::class.java, null, null)
        )
    })

    // This binding passes the same four arguments in the same order as the ItemLoader binding, but
    // wraps them in ReissueCardAccess. Keep both calls in step when the dependency list changes.
    register(ListLoader::class.java, null, false, Factory {
        ReissueCardAccess(
            CardIssueInteractor(),
            SyncingCardRepository(DependencyLocator.resolve(ApiClient::class.java, null, null)),
            CardAccessResultMapper(),
            DependencyLocator.resolve(AnalyticsTracker::class.java, null, null)
        )
    })

    // AccessDeniedHandler is bound to its own concrete class rather than an interface, so the
    // FragmentBinder factory below can look it up by that class.
    register(AccessDeniedHandler::class.java, null, false, Factory {
        AccessDeniedHandler(
            DependencyLocator.resolve(SizeProvider::class.java, null, null),
            DependencyLocator.resolve(DialogBinder::class.java, null, null),
            DependencyLocator.resolve(ItemProvider::class.java, null, null),
            DependencyLocator.resolve(AppEnvironment::class.java, null, null)
        )
    })

    // CardAccessResultHandler's only dependency comes from the AccessDeniedHandler binding above.
    // It is looked up when this lambda runs, not when the module is built.
    register(FragmentBinder::class.java, null, false, Factory {
        CardAccessResultHandler(
            DependencyLocator.resolve(AccessDeniedHandler::class.java, null, null)
        )
    })

    // Both presenters here are built with no arguments, so these two bindings need nothing from
    // DependencyLocator.
    register(DialogPresenter::class.java, null, false, Factory {
        CardLimitsDialogShower()
    })

    register(SnackbarPresenter::class.java, null, false, Factory {
        CardServiceFragmentLauncher()
    })

    // UserSyncApiImpl resolves ApiClient through the same lookup the card-access repositories use.
    register(RemoteDataSource::class.java, null, false, Factory {
        UserSyncApiImpl(
            DependencyLocator.resolve(ApiClient::class.java, null, null)
        )
    })

    // This AccessDeniedChecker comes from the cardflow package and takes AnalyticsTracker first,
    // unlike the DialogChecker binding below. The constructor arguments are positional, so their
    // order must match each class.
    register(FragmentFilter::class.java, null, false, Factory {
        AccessDeniedChecker(
            DependencyLocator.resolve(AnalyticsTracker::class.java, null, null),
            DependencyLocator.resolve(ItemProvider::class.java, null, null),
            DependencyLocator.resolve(SizeProvider::class.java, null, null),
            DependencyLocator.resolve(DialogBinder::class.java, null, null)
        )
    })

    // CardAccessDeniedChecker is the alias for the card.access AccessDeniedChecker. The alias
    // keeps it apart from the cardflow class of the same simple name that is bound to
    // FragmentFilter.
    register(DialogChecker::class.java, null, false, Factory {
        CardAccessDeniedChecker(
            DependencyLocator.resolve(SizeProvider::class.java, null, null),
            DependencyLocator.resolve(DialogBinder::class.java, null, null),
            DependencyLocator.resolve(ItemProvider::class.java, null, null),
            DependencyLocator.resolve(AnalyticsTracker::class.java, null, null)
        )
    })
}
