package com.zenleza.mockup.messaging

import android.content.Context
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.network.NoProxyConfig
import com.zenleza.mockup.network.NullDnsNetwork
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.network.RetrofitProvider
import com.zenleza.mockup.network.TrustConfig
import com.zenleza.mockup.notification.notification.AppGcmListenerService
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.bank.BankServer
import stubs.bank.HomeProfileEndpoints
import java.lang.reflect.Proxy

/**
 * A new token as the FCM service hands it in is kept and registered on the bank. It still binds its own
 * collaborators: the token's enrolment check needs the security SDK, which the app starts only at a
 * sign-out (README, Pending). Pushes shown and tapped: PushFromLauncherTest.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagingTest {

    private companion object {
        /** The router keeps the first handlers it builds for the process, so every test binds these same ones. */
        val calls = mutableListOf<String>()

        inline fun <reified T> recording(crossinline answer: (String, Array<Any?>?) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
                calls += method.name
                answer(method.name, args)
            } as T

        val session: TokenResponse = BankServer.GSON.fromJson("{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}", TokenResponse::class.java)
        val signedIn = recording<AuthManager> { name, args ->
            when {
                name == "getCurrentSession" -> session
                name == "getObject" && args!![0] == "user_id_for_pin" -> "u-1"
                else -> null
            }
        }
        val enrollment = recording<EnrollmentManager> { name, _ -> if (name == "isEnrolled") false else null }
        val navigator = recording<ScreenNavigator> { _, _ -> null }
    }

    private lateinit var server: BankServer
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        calls.clear()
        server = BankServer.start()
        val names = recording<ResourceNames> { _, _ -> "test" }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(AuthManager::class.java, null, true, SingletonProvider(true) { signedIn })
                bind(EnrollmentManager::class.java, null, true, SingletonProvider(true) { enrollment })
                bind(ScreenNavigator::class.java, null, true, SingletonProvider(true) { navigator })
                bind(ResourceNames::class.java, null, true, SingletonProvider(true) { names })
                bind(AnalyticsTracker::class.java, null, true, SingletonProvider(true) { recording<AnalyticsTracker> { _, _ -> null } })
                bind(LifecycleTracker::class.java, null, true, SingletonProvider(true) { recording<LifecycleTracker> { _, _ -> false } })
                bind(ActivityTracker::class.java, null, true, SingletonProvider(true) { recording<ActivityTracker> { _, _ -> null } })
                // Built anew on this test's context (the app's singleton keeps the first test's).
                bind(PushTokenManager::class.java, null, true, SingletonProvider(true) {
                    FcmTokenManager(context, FcmRegistrar(DependencyLocator.resolve(LifecycleTracker::class.java, null, null)))
                })
                bind(AuthService::class.java, null, true, SingletonProvider(true) {
                    RestClientAdapter(RetrofitProvider(server.baseUrl(), server.baseUrl(), signedIn, names,
                        NoProxyConfig(), TrustConfig(), NullDnsNetwork()))
                })
            })
        }
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        // Bound back as the service module binds it, for the tests that follow in this process.
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            })
        }
    }

    private fun service() = Robolectric.buildService(AppGcmListenerService::class.java).create().get()

    @Test
    fun aNewTokenIsKeptAndRegisteredOnTheBank() {
        service().onNewToken("tok-1")

        assertEquals("tok-1", PreferencesHelper.getString(context, "gcmToken", null))
        // The device is registered under the app's version name, as FcmRegistrar sends it.
        assertEquals(setOf("test"), server.state()[HomeProfileEndpoints.PUSH_DEVICES])
        assertTrue(PreferencesHelper.getBoolean(context, "PREF_GCM_TOKEN_REGISTERED", false))
    }
}
