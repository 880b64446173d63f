package com.zenleza.mockup.sca

import android.os.Looper
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.remoteconfig.RemoteConfigManager
import com.zenleza.mockup.remoteconfig.RemoteConfigPassthrough
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.KeyFactory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.startSignedInBank
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.android.support.SupportAppScreen
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.ScaEndpoints
import stubs.bank.TransfersEndpoints

/**
 * A payment of a user whose SCA device is linked waits on the screen the transfer opens for it
 * (the app's screen factory, as the confirmation type maps it) until the device approves; the
 * bank then completes it and the operation status opens.
 */
@RunWith(RobolectricTestRunner::class)
class ScaPaymentWaitingTest {

    private val kept = listOf(ScreenFactory::class.java, AuthService::class.java, AuthManager::class.java, ConfigHolder::class.java).map { DependencyRegistry.resolve(KeyFactory.createKey(it, null)) }
    private lateinit var server: BankServer

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
        kept.forEach { DependencyRegistry.register(it.key, Dependency(it.key, true, it.provider)) }
    }

    private fun idleUntil(millis: Int = 10_000, done: () -> Boolean = { false }) {
        repeat(millis / 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun paymentWaitsForTheDeviceThenOpensItsStatus() {
        server = startSignedInBank {
            // As the service and core modules bind them (an earlier test may have left a session holder that keeps
            // nothing, or a client with its own session).
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            // Its wait lasts as long as the app's remote config says (an earlier test may have left its own).
            bind(ConfigHolder::class.java, null, true, SingletonProvider(true) { RemoteConfigManager(RemoteConfigPassthrough()) })
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
        }
        (server.state()["scaDevices"] as MutableMap<String, String>)["app-1"] = CoreEndpoints.DEMO_LOGIN
        val payment = PaymentRepository().processPayment(PaymentProvider.EPAYMENTS_WALLET, PaymentProvider.QIWI,
            "000-100200", "+15550111", CurrencyCode.USD, CurrencyCode.USD, 25.0, null, null, null, false).blockingGet()
        val result = ConfirmationResult.PaymentListResult(payment, "QIWI")
        val scope = createRootScope().apply { setValue(object : TypeToken<ConfirmationResult>() {}.toString(), result) }
        val screen = com.zenleza.mockup.ScreenFactory()
            .getScreen(ConfirmationScreenMapper(result, payment.confirmationType!!).getScreenType(), scope.id.toBundle()) as SupportAppScreen
        // The screens it goes on to are recorded by the host.
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { RecordingHostActivity.namedScreens() })
            })
        }
        answersOnMainThread()
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        val fragment = screen.fragment!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Confirm the payment", fragment.requireView().findViewById<TextView>(ViewIds.title).text.toString())

        // Not approved yet: the screen keeps polling the confirmation session.
        idleUntil(4_000)
        assertTrue(host.replaced.isEmpty())

        (server.state()[ScaEndpoints.CONFIRMATION_SESSIONS] as MutableMap<String, Boolean>)[payment.id!!] = true
        idleUntil { host.replaced.isNotEmpty() }
        assertEquals(listOf(ScreenType.PAYMENT_OPERATION_STATUS), host.replaced)
        assertEquals(payment.id, scope.getValue<String>(object : TypeToken<String>() {}.toString()))
        assertTrue((server.state()[TransfersEndpoints.PAYMENT_PREFIX + payment.id] as String).contains("Completed"))
    }
}
