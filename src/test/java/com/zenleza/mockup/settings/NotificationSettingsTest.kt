package com.zenleza.mockup.settings

import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.FeedRepository
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.network.NoProxyConfig
import com.zenleza.mockup.network.NullDnsNetwork
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.network.RetrofitProvider
import com.zenleza.mockup.network.TrustConfig
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.notification.NotificationGroup
import com.zenleza.mockup.notification.NotificationSettings
import org.junit.After
import com.zenleza.mockup.confirmation.DeviceVerifyRequestBody
import com.zenleza.mockup.dashboard.detail.DeviceBindInteractor
import com.zenleza.mockup.settings.pin.ChangePinUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.HomeProfileEndpoints
import java.lang.reflect.Proxy

/** Profile settings (notifications, PIN change, device binding) against the bank's stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {

    private lateinit var server: BankServer

    private inline fun <reified T> answering(answer: Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> answer } as T

    @Before
    fun setUp() {
        server = BankServer.start()
        // The demo client's session at the bank.
        @Suppress("UNCHECKED_CAST")
        (server.state()["tokens"] as MutableMap<String, String>)["t1"] = CoreEndpoints.DEMO_LOGIN
        val session = BankServer.GSON.fromJson("{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}", TokenResponse::class.java)
        val auth = Proxy.newProxyInstance(AuthManager::class.java.classLoader, arrayOf(AuthManager::class.java)) { _, method, _ ->
            if (method.name == "getCurrentSession") session else null
        } as AuthManager
        val names = answering<ResourceNames>("test")
        val noPurchase = answering<PurchaseFlow>(null)
        val unlocked = answering<LifecycleTracker>(false)
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { noPurchase })
                bind(LifecycleTracker::class.java, null, true, SingletonProvider(true) { unlocked })
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
                bind(AuthService::class.java, null, true, SingletonProvider(true) {
                    RestClientAdapter(RetrofitProvider(server.baseUrl(), server.baseUrl(), auth, names,
                        NoProxyConfig(), TrustConfig(), NullDnsNetwork()))
                })
            })
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun groupsAndDeviceStatusGoThroughTheAppsRepository() {
        // Bound by the app's own modules at start.
        val settings = DependencyLocator.find<FeedRepository>()
        assertTrue(settings.loadSettings().blockingGet().settings!!.all { it.pushEnabled == true })

        settings.updateItem(NotificationSettings().apply { group = NotificationGroup.News; pushEnabled = false }).blockingAwait()
        val news = settings.loadSettings().blockingGet().settings!!.first { it.group == NotificationGroup.News }
        assertEquals(false, news.pushEnabled)
        assertEquals(true, news.smsEnabled)
        settings.saveSettings(VerificationMethod.PUSH).blockingAwait()
        assertEquals("PushCode", server.state()[HomeProfileEndpoints.CONFIRMATION_TYPE])

        // A device the server does not know is not subscribed; the settings still come.
        assertFalse(settings.isSubscribed("device-1").blockingGet())
        val status = settings.fetchStatusPair("device-1").blockingGet()
        assertFalse(status.first)
        assertEquals(6, status.second.settings!!.size)
        @Suppress("UNCHECKED_CAST")
        (server.state().getOrPut(HomeProfileEndpoints.PUSH_DEVICES) { LinkedHashSet<String>() } as MutableSet<String>).add("device-1")
        assertTrue(settings.isSubscribed("device-1").blockingGet())
        assertTrue(settings.fetchStatusPair("device-1").blockingGet().first)
    }

    @Test
    fun pinChangeKeepsTheNewPinOnlyWhenTheCurrentOneMatches() {
        // The PIN the client set on this device (device id to login and PIN).
        @Suppress("UNCHECKED_CAST")
        val pins = server.state()["pins"] as MutableMap<String, Array<String>>
        pins["device-1"] = arrayOf(CoreEndpoints.DEMO_LOGIN, "1357")
        val wrong = ChangePinUseCase().changePin("0000", "2222", "2222", "device-1").test().await()
        wrong.assertError { it.message == "The current PIN is wrong" }
        assertEquals("1357", pins.getValue("device-1")[1])

        ChangePinUseCase().changePin("1357", "2222", "2222", "device-1").blockingAwait()
        assertEquals("2222", pins.getValue("device-1")[1])
    }

    @Test
    fun deviceBindingSendsACodeThenBindsUnderItsSession() {
        val binding = DeviceBindInteractor()
        // Without a code the server answers with the session the code was sent under.
        val sent = binding.bindDevice(DeviceVerifyRequestBody("device-7", "Pixel")).blockingGet()
        assertEquals(HomeProfileEndpoints.CODE_SENT, sent.errorCode)
        val code = HomeProfileEndpoints.bindSessions(server.state()).getValue(sent.sessionId)["code"]

        val bound = binding.bindDevice(DeviceVerifyRequestBody("device-7", "Pixel", sent.sessionId, code)).blockingGet()
        assertEquals(0, bound.errorCode)
        assertEquals(mapOf("device-7" to "Pixel"), server.state()[HomeProfileEndpoints.BOUND_DEVICES])
    }
}
