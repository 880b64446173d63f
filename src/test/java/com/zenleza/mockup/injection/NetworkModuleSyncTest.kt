package com.zenleza.mockup.injection

import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.sync.UserRepo
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import java.lang.reflect.Proxy

/** The network module (CoreModules), which the Application loads: the sync service fetches the user from the bank's stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkModuleSyncTest {

    private lateinit var server: BankServer

    private inline fun <reified T> inert(answer: Any? = null): T = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == Boolean::class.javaPrimitiveType) false else answer } as T

    @Before
    fun setUp() {
        server = BankServer.start()
        val context = RuntimeEnvironment.getApplication()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(RootDetector2::class.java, null, true, SingletonProvider(true) { RootDetector2(context) })
                bind(ResourceNames::class.java, null, true, SingletonProvider(true) { inert<ResourceNames>("test") })
                bind(ActivityTracker::class.java, null, true, SingletonProvider(true) { inert<ActivityTracker>() })
                bind(LifecycleTracker::class.java, null, true, SingletonProvider(true) { inert<LifecycleTracker>() })
                bind(SnackbarHost::class.java, null, true, SingletonProvider(true) { inert<SnackbarHost>() })
                bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { inert<PurchaseFlow>() })
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
                // Other tests in this process bind AuthService and ProfileSource to their own: bound back as the modules bind them.
                bind(AuthService::class.java, null, true, SingletonProvider(true) {
                    RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java))
                })
                bind(ProfileSource::class.java, null, true, SingletonProvider(true) {
                    UserRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
                })
            })
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signedInSyncBringsTheUserIntoItsRepository() {
        val client = DependencyLocator.resolve(NetworkComponents::class.java).client
        val signIn = Request.Builder().url(server.baseUrl() + "token").header("BasicAuth", "true")
            .post(FormBody.Builder().add("grant_type", "password")
                .add("username", CoreEndpoints.DEMO_LOGIN).add("password", CoreEndpoints.DEMO_PASSWORD).build())
            .build()
        val token = client.newCall(signIn).execute().use {
            GsonUtils.fromJson<TokenResponse>(it.body!!.string(), TokenResponse::class.java)
        }
        DependencyLocator.resolve(AuthManager::class.java).startAuth(token, AuthManager.AuthType.LOGIN)

        val user = DependencyLocator.resolve(SyncService::class.java).sync(CoreEndpoints.DEMO_LOGIN, SyncDataType.USER).blockingGet()

        assertEquals(1500.0, user.walletList!![0].balances!![0]!!.currentBalance, 0.0)
        assertEquals(user, DependencyLocator.resolve(ProfileSource::class.java).get().value)
    }
}
