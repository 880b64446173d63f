package com.zenleza.mockup.changephone

import android.os.Looper
import android.view.View
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberRequestBody
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.KeyFactory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.feature.verify.email.code.RegistrationRepository
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.widget.UnderlinedCodeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.android.support.SupportAppScreen
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import java.lang.reflect.Proxy
import com.zenleza.mockup.confirm.R as ConfirmR

/**
 * The phone reset's code screen as the app's screen factory builds it (RESET_PHONE_CONFIRM, after
 * the bank has sent a code for the reset) against the bank's stand-in: a wrong code is refused and
 * cleared, the right one changes the number and opens the result.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneResetConfirmTest {

    private val types = listOf(ActivityReadyListener::class.java, PurchaseFlow::class.java, PermissionRequester::class.java,
        ScreenFactory::class.java, SizeProvider::class.java, com.zenleza.mockup.dialog.ScreenFactory::class.java)
    private val kept = types.map { runCatching { DependencyRegistry.resolve(KeyFactory.createKey(it, null)) }.getOrNull() }
    private lateinit var server: BankServer
    private val keys = listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun tearDown() {
        server.stop()
        kept.filterNotNull().forEach { DependencyRegistry.register(it.key, Dependency(it.key, true, it.provider)) }
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun wrongCodeIsClearedAndTheRightOneChangesTheNumber() {
        server = SignedInBank.start()
        // The reset form has sent the account's details; the bank answered with the session of the code it sent.
        val body = ResetPhoneNumberRequestBody("1990-01-01", CoreEndpoints.DEMO_LOGIN, "+447700900100", "AB123456", "Lost my phone", "+447700900123")
        body.sessionId = RegistrationRepository().loadVerificationResult(body).blockingGet().confirmationSessionId
        val screen = com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.RESET_PHONE_CONFIRM, SingleBundle(body).toBundle()) as SupportAppScreen
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { idle<ActivityReadyListener>() })
                bind(PurchaseFlow::class.java, null, true, Factory { idle<PurchaseFlow>() })
                bind(PermissionRequester::class.java, null, true, Factory { idle<PermissionRequester>() })
                bind(ScreenFactory::class.java, null, true, Factory { RecordingHostActivity.namedScreens() })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
            })
        }
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        val fragment = screen.fragment!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()
        val codeView = root.findViewById<UnderlinedCodeView>(ConfirmR.id.code)
        fun enter(code: String) = code.forEach { root.findViewById<View>(keys[it - '0']).performClick() }

        val code = (server.state()[PhoneResetEndpoints.RESETS] as Map<String, Array<String>>).getValue(body.sessionId!!)[2]
        enter(if (code == "000000") "111111" else "000000")
        idleUntil { codeView.getPin().isEmpty() }
        assertEquals("", codeView.getPin())
        assertNull(server.state()[PhoneResetEndpoints.PHONES])
        assertTrue(host.opened.isEmpty())

        enter(code)
        idleUntil { host.opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.OPERATION_RESULT_WITH_ANIMATION), host.opened)
        assertEquals("+447700900123", (server.state()[PhoneResetEndpoints.PHONES] as Map<String, String>)[CoreEndpoints.DEMO_LOGIN])
    }
}
