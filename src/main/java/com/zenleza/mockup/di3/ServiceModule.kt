/*
 * Declares a dependency module that maps interface types to concrete implementations through
 * ModuleFactory.createModule. One binding builds SyncStorage from SyncRepository with the shared
 * GsonUtils.gson instance. Nine more bind sync interfaces to repositories, and each of those gets
 * that SyncStorage by resolving it from DependencyLocator inside its factory lambda. Every binding
 * passes null and false as its second and third arguments and wraps its factory in
 * SingletonProvider(false).
 */
package com.zenleza.mockup.di3

import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.ModuleDefinition
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.availability.ProfileSync
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.state.limits.LimitsSync
import com.zenleza.mockup.entity.notifications.SyncSettings
import com.zenleza.mockup.entity.tariffs.LookupSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.verification.NotificationsSync
import com.zenleza.mockup.entity.webmoney.WidgetSync
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.sync.ExternalCardsRepo
import com.zenleza.mockup.sync.LimitsRepo
import com.zenleza.mockup.sync.NotificationsRepo
import com.zenleza.mockup.sync.ServiceAvailabilityRepo
import com.zenleza.mockup.sync.TariffsRepo
import com.zenleza.mockup.sync.UserRepo
import com.zenleza.mockup.sync.VerificationRepo
import com.zenleza.mockup.sync.WebMoneyBusinessRepo
import com.zenleza.mockup.sync.WidgetRepo

/**
 * The resolve calls sit inside lambdas, so the order of the bindings here does not decide when
 * SyncStorage is looked up.
 */
val serviceModule: ModuleDefinition = ModuleFactory.createModule {
    // ContactsRepository is built with no arguments, so this binding depends on no other binding
    // in the module.
    bind(AuthManager::class.java, null, false, SingletonProvider(false) {
        ContactsRepository()
    })
    /** Sync **/
    bind(SyncStorage::class.java, null, false, SingletonProvider(false) {
        // This storage is the only constructor argument of every repository below, and they all
        // resolve it by type with null in both remaining arguments.
        SyncRepository(GsonUtils.gson)
    })
    bind(CardSync::class.java, null, false, SingletonProvider(false) {
        // The lookup happens when this lambda runs, not when the module is built, so SyncStorage
        // must be resolvable by that time.
        ExternalCardsRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
    })
    bind(LimitsSync::class.java, null, false, SingletonProvider(false) {
        LimitsRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
    })
    bind(ProfileSync::class.java, null, false, SingletonProvider(false) {
        ServiceAvailabilityRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
    })
    bind(LookupSync::class.java, null, false, SingletonProvider(false) {
        TariffsRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
    })
    bind(SyncSettings::class.java, null, false, SingletonProvider(false) {
        NotificationsRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
    })
    bind(ProfileSource::class.java, null, false, SingletonProvider(false) {
        UserRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
    })
    bind(NotificationsSync::class.java, null, false, SingletonProvider(false) {
        VerificationRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
    })
    bind(WidgetSync::class.java, null, false, SingletonProvider(false) {
        WebMoneyBusinessRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
    })
    // Replacing the SyncStorage binding above changes the storage that all nine of these
    // repositories are given.
    bind(BalancesSync::class.java, null, false, SingletonProvider(false) {
        WidgetRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
    })
}
