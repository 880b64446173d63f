package com.zenleza.mockup.pin

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenleza.mockup.MainActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.pin.auth.PinAuthFragment
import com.zenleza.mockup.pin.auth.PinLockActivity
import com.zenleza.mockup.pin.set.PinSetFragment
import com.zenleza.mockup.signin.welcome.WelcomeFragment
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.bank.CoreEndpoints

/**
 * The app's PIN for a returning user, from the launcher with the app's own modules and the bank's
 * stand-in: back from the background, PinLockTracker locks the app (PinLockActivity) and the PIN
 * (a wrong one refused) goes on to home; at a cold start the launcher asks for the PIN itself; a PIN
 * the bank does not take leaves no PIN user behind, and the launcher then shows the welcome screen.
 */
@RunWith(RobolectricTestRunner::class)
class PinFromLauncherTest {

    @After
    fun stopBank() = SignedInApp.stop()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun type(activity: android.app.Activity, pin: String) = pin.forEach { SignedInApp.click(activity, "btn$it") }

    private fun launcher() = SignedInApp.resume(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity

    @Test
    fun aReturningUserUnlocksWithThePinAndGoesOnToHome() {
        val home = SignedInApp.start()
        SignedInApp.background(home)
        SignedInApp.controller(home).restart()

        val lock = SignedInApp.next(home)
        assertTrue(lock is PinLockActivity)
        type(lock, "9999")
        SignedInApp.await("the refusal") { texts(lock.window.decorView).contains("The PIN is incorrect.") }
        val unlocked = SignedInApp.setPin(lock)
        SignedInApp.await("the balances") { texts(unlocked.window.decorView).contains("$1,500.00") }
    }

    @Test
    fun aColdStartWithAPinAsksForItInTheLauncher() {
        SignedInApp.background(SignedInApp.start())

        val main = launcher()
        assertTrue(main.supportFragmentManager.fragments.single() is PinAuthFragment)
        val home = SignedInApp.setPin(main)
        SignedInApp.await("the balances") { texts(home.window.decorView).contains("$1,500.00") }
    }

    @Test
    fun aPinTheBankDoesNotTakeLeavesNoPinUserBehind() {
        val main = SignedInApp.launch()
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.view(main, "pinCodeView")
        SignedInApp.server.stop()
        type(main, SignedInApp.PIN)
        SignedInApp.idle()

        assertTrue(main.supportFragmentManager.fragments.single() is PinSetFragment)
        assertNull(DependencyLocator.resolve(AuthManager::class.java, null, null).getObject("user_id_for_pin", String::class.java))
        assertTrue(launcher().supportFragmentManager.fragments.single() is WelcomeFragment)
    }
}
