package com.zenleza.mockup.signin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.dashboard.tabs.DashboardTabsFragment
import com.zenleza.mockup.pin.set.PinSetFragment
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints

/**
 * Sign-in by password from the launcher, with the app's own modules and the bank's stand-in: a login
 * that is neither an e-mail nor a phone is refused on the form, "forgot password" opens the access
 * restore; a refused login shows the bank's message and stays on the form; the demo account's login
 * syncs the user, opens the PIN screen, and the PIN set opens home with the account's balances.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFromLauncherTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun aMalformedLoginIsRefusedOnTheFormAndForgotPasswordOpensTheRestore() {
        val main = SignedInApp.launch()
        SignedInApp.signIn(main, "demo at example", CoreEndpoints.DEMO_PASSWORD)

        assertNotNull((SignedInApp.view(main, "email_phone_input_layout") as TextInputLayout).error)
        assertTrue(main.supportFragmentManager.fragments.single() is SignInFragment)
        SignedInApp.click(main, "forgot_password")
        SignedInApp.await("the access restore") { main.supportFragmentManager.fragments.any { it.javaClass.simpleName == "RestoreAccessFragment" } }
    }

    @Test
    fun aRefusedLoginShowsTheBanksMessage() {
        val main = SignedInApp.launch()
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, "not-the-password")

        SignedInApp.await("the refusal's message") { texts(main.window.decorView).contains("The user name or password is incorrect.") }
        assertTrue(main.supportFragmentManager.fragments.single() is SignInFragment)
    }

    @Test
    fun theDemoAccountSignsInSetsItsPinAndSeesItsBalances() {
        val main = SignedInApp.launch()
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.await("the PIN screen") { main.supportFragmentManager.fragments.any { it is PinSetFragment } }

        val home = SignedInApp.setPin(main)

        SignedInApp.await("the balances") { texts(home.window.decorView).containsAll(listOf("$1,500.00", "€250.00")) }
        assertTrue(texts(home.window.decorView).contains("Wallet 100000001"))
        assertTrue(home.supportFragmentManager.fragments.any { it is DashboardTabsFragment })
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
