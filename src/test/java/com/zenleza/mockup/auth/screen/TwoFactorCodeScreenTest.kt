package com.zenleza.mockup.auth.screen

import android.os.Looper
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.twofactor.landing.PresenterInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.HomeProfileEndpoints
import java.nio.ByteBuffer
import java.time.Duration
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Two-factor settings from home (More, "Two-factor authentication"): SMS codes chosen in the
 * manager open the code screen (SMS_CONFIRMATION), which names the client's phone, refuses a wrong
 * code with the bank's message and takes the code the bank sent; the manager then shows SMS on.
 * Turning SMS codes off takes the code as well and leads to the two-factor landing; the
 * authenticator app, once the SMS code is taken, shows its secret and then checks the app's code; More then
 * opens the manager with it checked, also for a client who once turned the second factor off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class TwoFactorCodeScreenTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Suppress("UNCHECKED_CAST")
    private fun sentCode(): String =
        (SignedInApp.server.state()["twoFactorCodes"] as Map<String, Array<String>>).values.single()[2]

    private fun type(home: android.app.Activity, code: String, key: String = "btn") = code.forEach { SignedInApp.click(home, "$key$it") }

    /** A six-digit code that is none of [codes]. */
    private fun wrong(codes: Collection<String>) = listOf("000000", "111111", "222222").first { it !in codes }

    /** Waits for the bank's refusal of a code, and lets its message (a top snackbar of 4 s) run out as a user reads it. */
    private fun refused(home: HomeActivity) {
        SignedInApp.await("the refusal") { ShownScreens.texts(home, "snackbar_text") == listOf("The code is incorrect.") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
    }

    private fun types() = SignedInApp.server.state()[HomeProfileEndpoints.TWO_FACTOR] as Map<*, *>

    /** Signs the client in ([prepare] sets up the bank first), opens the manager, taps [button] after [choice], and waits for the code screen. */
    private fun codeScreen(choice: String?, button: String, prepare: (BankServer) -> Unit = {}): HomeActivity {
        val home = ShownScreens.signedInClient(prepare)
        SignedInApp.click(home, "tab_more")
        ShownScreens.tap(home, "Two-factor authentication")
        // With no second factor on, the host opens the landing first; its "Continue" opens the manager.
        choice?.let { SignedInApp.click(home, "btnOk"); SignedInApp.click(home, it) }
        SignedInApp.click(home, button)
        SignedInApp.await("the code screen") { ShownScreens.texts(home, "description") == listOf(ShownScreens.PHONE) }
        return home
    }

    @Test
    fun smsCodesAreTurnedOnWithTheCodeTheBankSent() {
        val home = codeScreen("sms_radio", "proceed")
        type(home, wrong(listOf(sentCode())))
        refused(home)
        type(home, sentCode())

        SignedInApp.await("the manager with SMS on") { ShownScreens.texts(home, "snackbar_text") == listOf("Codes by SMS are on") }
        assertTrue((SignedInApp.view(home, "sms_radio") as RadioButton).isChecked)
        SignedInApp.view(home, "unsubscribe")
        assertEquals(true, types()["SmsAuthenticator"])
    }

    @Test
    fun smsCodesAreTurnedOffWithTheCodeTheBankSent() {
        val home = codeScreen(null, "unsubscribe") { server ->
            server.state()[HomeProfileEndpoints.TWO_FACTOR] = linkedMapOf("SmsAuthenticator" to true, "GoogleAuthenticator" to false, "PushAuthenticator" to false)
        }
        type(home, sentCode())

        SignedInApp.await("the landing") { ShownScreens.texts(home, "snackbar_text") == listOf("Two-factor authentication is off") }
        assertTrue(shown(home.supportFragmentManager).any { it is PresenterInitializer })
        assertEquals(listOf(false, false, false), types().values.toList())
        assertEquals("Disabled", (SignedInApp.server.state()["twoFactorModes"] as Map<*, *>)[CoreEndpoints.DEMO_LOGIN])
    }

    private fun shown(fragments: FragmentManager): List<Fragment> =
        fragments.fragments.filter { it.isVisible }.flatMap { listOf(it) + shown(it.childFragmentManager) }

    /** The authenticator app's code (RFC 6238: HMAC-SHA1, six digits) of a base32 secret for a 30-second step. */
    private fun timeBasedCode(secret: String, step: Long): String {
        val bits = secret.map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(it).toString(2).padStart(5, '0') }.joinToString("")
        val key = bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
        val hash = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        return "%06d".format((ByteBuffer.wrap(hash, hash.last().toInt() and 15, 4).int and 0x7fffffff) % 1_000_000)
    }

    @Test
    fun theAuthenticatorAppIsTurnedOnWithTheSmsCodeThenItsOwnCode() {
        // A client who once turned its second factor off.
        val home = codeScreen("google_radio", "proceed") { (it.state()["twoFactorModes"] as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "Disabled" }
        type(home, sentCode())

        val secret = (SignedInApp.server.state()["authenticatorSecrets"] as Map<*, *>)[CoreEndpoints.DEMO_LOGIN] as String
        SignedInApp.await("the secret shown") { ShownScreens.texts(home, "code") == listOf(secret) }
        SignedInApp.click(home, "proceed")
        val step = System.currentTimeMillis() / 30_000
        type(home, wrong((step - 1..step + 1).map { timeBasedCode(secret, it) }), "num_")
        refused(home)
        type(home, timeBasedCode(secret, System.currentTimeMillis() / 30_000), "num_")

        SignedInApp.view(home, "unsubscribe")
        SignedInApp.await("the authenticator on") { ShownScreens.texts(home, "snackbar_text") == listOf("Codes by Google Authenticator are on") }
        assertEquals(true, types()["GoogleAuthenticator"])
        // More now opens the manager at once, with the authenticator app checked.
        home.onBackPressed()
        ShownScreens.tap(home, "Two-factor authentication")
        SignedInApp.screen(home, "TwoFactorManagerFragment")
        assertTrue((SignedInApp.view(home, "google_radio") as RadioButton).isChecked)
    }
}
