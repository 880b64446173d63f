package com.zenleza.mockup.signup

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenleza.mockup.MainActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.signup.ui.start.SignUpStartFragment
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.bank.CoreEndpoints
import stubs.bank.SignUpEndpoints
import java.util.concurrent.TimeUnit

/** From the launcher: "Create account", [email], the terms accepted; the launcher, once the bank has sent the e-mail's code. */
internal fun startSignUp(email: String): MainActivity {
    val main = SignedInApp.launch()
    SignedInApp.click(main, "button_create_account")
    SignedInApp.type(main, "email_edit_text", email)
    SignedInApp.click(main, "continue_button")
    SignedInApp.click(main, "terms")
    SignedInApp.click(main, "button_confirm")
    SignedInApp.await("the e-mail code") { (SignedInApp.server.state()["signUpCodes"] as Map<*, *>).isNotEmpty() }
    return main
}

/**
 * Sign-up from the launcher's "Create account", with the app's own modules and the bank's stand-in:
 * the e-mail with the terms, its code (a wrong one is refused with the bank's message), the phone and
 * its SMS code, the password, then the PIN the new client sets and home with the new wallet; and the
 * card to activate, whose number the registration then carries.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpFromLauncherTest {

    @After
    fun stopBank() {
        SignedInApp.stop()
        RxJavaPlugins.reset()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> state(name: String) = SignedInApp.server.state()[name] as T

    /** The code of the registration's open confirmation session. */
    private fun code() = state<Map<String, String>>("signUpCodes").values.single()

    /** The code of the session that sent it by [target] (3: a missed call). */
    private fun code(target: String) = state<Map<String, String>>("signUpCodes")[
        state<Map<String, Array<String>>>("signUpSessions").entries.single { it.value[1] == target }.key]!!

    private fun shows(activity: android.app.Activity, text: String) = texts(activity.window.decorView).contains(text)

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun aNewClientSignsUpAndReachesHome() {
        val main = startSignUp("new@example.com")

        SignedInApp.keys(main, "code_view", if (code() == "000000") "111111" else "000000")
        SignedInApp.await("the refusal of a wrong code") { shows(main, "The code is incorrect.") }
        SignedInApp.keys(main, "code_view", code())
        SignedInApp.type(main, "phone", "+12025550143")
        SignedInApp.click(main, "continue_button")
        SignedInApp.await("the SMS code") { state<Map<String, SignUpEndpoints.SignUp>>("signUps").values.single().phone != null }
        SignedInApp.keys(main, "code_view", code())
        SignedInApp.type(main, "password_edit_text", "N3w!Passw0rd")
        SignedInApp.click(main, "finish")
        val home = SignedInApp.setPin(main)

        val account = state<Map<String, CoreEndpoints.Account>>("users")["new@example.com"]!!
        assertEquals("N3w!Passw0rd", account.password)
        SignedInApp.await("the new wallet on home") { shows(home, "Wallet " + account.walletId) }
    }

    /**
     * After the e-mail's countdown (on a test clock) a new code is asked for, which confirms it; after the SMS
     * countdown (its 30 s) the phone is confirmed by a missed call instead.
     */
    @Test
    fun theCodesComeAgainAndThePhoneIsConfirmedByAMissedCall() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val main = startSignUp("call@example.com")
        val first = code()
        clock.advanceTimeBy(10, TimeUnit.MINUTES)
        SignedInApp.click(main, "not_receive")
        SignedInApp.await("a new e-mail code") { state<Map<String, String>>("signUpCodes").size == 2 }
        SignedInApp.keys(main, "code_view", state<Map<String, String>>("signUpCodes").values.single { it != first })
        SignedInApp.type(main, "phone", "+12025550143")
        SignedInApp.click(main, "continue_button")
        SignedInApp.await("the SMS code") { state<Map<String, SignUpEndpoints.SignUp>>("signUps").values.single().phone != null }

        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        SignedInApp.click(main, "not_receive")
        SignedInApp.await("the missed-call option") { ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains("Get a missed call") } }
        ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView.let { byText(it, "Get a missed call") }.performClick()
        SignedInApp.click(main, "call_me")
        SignedInApp.await("the caller's number") { shows(main, "+44 207946 ***") }
        SignedInApp.keys(main, "code_view", code("3"))

        SignedInApp.view(main, "password_edit_text")
        assertTrue(state<Map<String, SignUpEndpoints.SignUp>>("signUps").values.single().phoneConfirmed)
    }

    /** The SMS code's screen names the phone as its field showed it. */
    @Test
    fun theSmsScreenNamesThePhoneAsShown() {
        val main = startSignUp("shown@example.com")
        SignedInApp.keys(main, "code_view", code())
        SignedInApp.type(main, "phone", "+12025550143")
        val shown = (SignedInApp.view(main, "phone") as TextView).text.toString()
        SignedInApp.click(main, "continue_button")
        SignedInApp.await("the phone as shown") { texts(main.window.decorView).any { it.endsWith("\n" + shown) } }
    }

    private fun byText(view: View, text: String): View = if (view is TextView && view.text.toString() == text) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { runCatching { byText(group.getChildAt(it), text) }.getOrNull() } }
            ?: throw AssertionError("no \"$text\"")

    @Test
    fun theCardToActivateGoesWithTheRegistration() {
        val main = SignedInApp.launch()
        SignedInApp.click(main, "button_create_account")
        SignedInApp.click(main, "activate_promo_card")
        SignedInApp.type(main, "bank_card_number", "4111111111111112")
        SignedInApp.click(main, "continue_button")
        SignedInApp.await("the refusal of a number failing its check digit") { shows(main, "The card number is incorrect") }
        assertTrue(state<Map<String, String>>("panTokens").isEmpty())
        SignedInApp.type(main, "bank_card_number", "4111111111111111")
        SignedInApp.click(main, "continue_button")
        SignedInApp.await("the start again") { main.supportFragmentManager.fragments.lastOrNull() is SignUpStartFragment }

        SignedInApp.type(main, "email_edit_text", "card@example.com")
        SignedInApp.click(main, "continue_button")
        SignedInApp.click(main, "terms")
        SignedInApp.click(main, "button_confirm")
        SignedInApp.await("the registration") { state<Map<String, SignUpEndpoints.SignUp>>("signUps").isNotEmpty() }
        val signUp = state<Map<String, SignUpEndpoints.SignUp>>("signUps").values.single()
        assertEquals("card@example.com", signUp.email)
        assertEquals("4111111111111111", state<Map<String, String>>("panTokens")[signUp.panToken])
    }
}
