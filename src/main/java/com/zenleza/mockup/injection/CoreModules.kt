/*
 * Builds the network layer's dependency module by passing each type, an optional qualifier, a flag
 * and a SingletonProvider to bind on the createModule receiver. Dependencies are resolved through
 * DependencyLocator inside each provider lambda, not when the bind calls run. That is why
 * AuthService can be bound before NetworkComponents within the block. The graph runs SyncService
 * to EntitySyncRepository to SyncManagerImpl, and AuthService to RestClientAdapter to
 * RetrofitProvider. RetrofitProvider also pulls in ProxyProvider and both SslConfig bindings.
 */
package com.zenleza.mockup.injection

import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ProxyProvider
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.SslConfig
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.ModuleDefinition
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.state.source.SyncManager as SyncDataSource
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.NoProxyConfig
import com.zenleza.mockup.network.NullDnsNetwork
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.network.RetrofitProvider
import com.zenleza.mockup.network.TrustConfig
import com.zenleza.mockup.network.result.EntitySyncRepository
import com.zenleza.mockup.network.result.SyncManagerImpl as SyncManager

// Dependency bindings of the network layer.
val module: ModuleDefinition = ModuleFactory.createModule {
    val builder = this
    // Registered under the primaryStore qualifier. The RetrofitProvider lambda resolves it with
    // that same qualifier, so the two must match.
    builder.bind(
        SslConfig::class.java, SslConfig.DEFAULT.primaryStore, false,
        SingletonProvider<SslConfig>(false) { TrustConfig() }
    )

    // A second SslConfig, told apart from the first only by the secondaryStore qualifier.
    builder.bind(
        SslConfig::class.java, SslConfig.DEFAULT.secondaryStore, false,
        SingletonProvider<SslConfig>(false) { NullDnsNetwork() }
    )

    // The type is the SyncDataSource alias, and SyncManagerImpl, imported as SyncManager, is built
    // for it. EntitySyncRepository resolves it below.
    builder.bind(
        SyncDataSource::class.java, null, false,
        SingletonProvider<SyncDataSource>(false) {
            SyncManager(
                DependencyLocator.resolve<SyncStorage>(SyncStorage::class.java),
                DependencyLocator.resolve<ActivityTracker>(ActivityTracker::class.java),
                DependencyLocator.resolve<SnackbarHost>(SnackbarHost::class.java)
            )
        }
    )

    builder.bind(
        AuthService::class.java, null, false,
        SingletonProvider<AuthService>(false) {
            RestClientAdapter(
                DependencyLocator.resolve<NetworkComponents>(NetworkComponents::class.java)

            )

        }
    )

    // This is the only provider in this module created with true; every other one passes false.
    builder.bind(
        SyncService::class.java, null, false,
        SingletonProvider<SyncService>(true) {
            EntitySyncRepository(
                DependencyLocator.resolve<SyncDataSource>(
                    SyncDataSource::class.java,
                )
            )
        }
    )

    builder.bind(
        NetworkComponents::class.java, null, false,
        SingletonProvider<NetworkComponents>(false) {
            // The two endpoints come from AppConfig.instance; the other five arguments come from
            // the locator.
            RetrofitProvider(
                AppConfig.instance.apiEndpoint,
                AppConfig.instance.staticEndpoint,
                DependencyLocator.resolve<AuthManager>(AuthManager::class.java),
                DependencyLocator.resolve<ResourceNames>(ResourceNames::class.java),
                DependencyLocator.resolve<ProxyProvider>(ProxyProvider::class.java),
                DependencyLocator.resolve<SslConfig>(SslConfig::class.java, SslConfig.DEFAULT.primaryStore),
                DependencyLocator.resolve<SslConfig>(SslConfig::class.java, SslConfig.DEFAULT.secondaryStore)
            )
        }
    )

    // RetrofitProvider receives this NoProxyConfig binding as its ProxyProvider.
    builder.bind(
        ProxyProvider::class.java, null, false,
        SingletonProvider<ProxyProvider>(false) { NoProxyConfig() }
    )
}
