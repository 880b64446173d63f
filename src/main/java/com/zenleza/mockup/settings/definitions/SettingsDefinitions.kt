/*
 * Builds one dependency module at load time that binds FeedRepository to a factory creating
 * NotificationSettingsRepositoryImpl, and exposes that module through getDefinition.
 */
package com.zenleza.mockup.settings.definitions

import com.zenleza.mockup.contracts.FeedRepository
import com.zenleza.mockup.di.ModuleDefinition as Company
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.settings.redesign.notifications.NotificationSettingsRepositoryImpl

private val definition: Company = ModuleFactory.createModule {
    bind(FeedRepository::class.java, null, false, Factory<FeedRepository> {
        // Each run of this factory creates a new NotificationSettingsRepositoryImpl.
        NotificationSettingsRepositoryImpl()
    })
}

/**
 * Every call returns the same module instance held in the top-level val.
 */
fun getDefinition(): Company {
    return definition
}
