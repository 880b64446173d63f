package com.zenleza.mockup.sca

import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.EnrollmentStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.AccessEndpoints
import stubs.bank.CoreEndpoints
import stubs.bank.HomeProfileEndpoints
import stubs.bank.ScaEndpoints

/**
 * The strong-authentication enrolment from the launcher: a two-factor sign-in that the bank answers "link this device
 * first" starts the enrolment check on the code screen. The check ends (its status request is refused: the sign-in has
 * no session yet); the security SDK's background enrolment can't run on this host (the app's configuration, built as
 * the Application starts, holds no key of the SDK server's stand-in, which starts later; its code blocks are DEX), so
 * the app says the service is unavailable. Once a device is linked, the sign-in goes on to home, where the "SCA not
 * set up" screen (opened by the app's screen factory; nothing in the app opens it) sees the ended check and goes on
 * to the verification. The status screens run from home in ScaScreensFromHomeTest. A sign-in whose second factor is
 * the SCA device waits for the device's approval, then goes on.
 */
@RunWith(RobolectricTestRunner::class)
class ScaScreensTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theSignInsEnrolmentCheckEndsAndTheNotSetUpScreenGoesOnToVerification() {
        val main = SignedInApp.launch()
        val state = SignedInApp.server.state()
        val code = "482913"
        (state["otpCodes"] as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = code
        (state[AccessEndpoints.SCA_ENROLMENT_NEEDED] as MutableSet<String>) += CoreEndpoints.DEMO_LOGIN
        // The enrolment's statuses from now on (the app's own status keeps the last one of the process).
        val statuses = mutableListOf<EnrollmentStatus>()
        val watch = DependencyLocator.resolve(EnrollmentManager::class.java, null, null).status.subscribe { statuses += it }
        statuses.clear()
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.screen(main, "TwoFactorFragment")
        SignedInApp.keys(main, "code_view", code)
        SignedInApp.screen(main, "ServiceUnavailableFragment")
        SignedInApp.await("the enrolment check's end") { statuses.isNotEmpty() }
        watch.dispose()
        assertEquals(listOf(EnrollmentStatus.ERROR), statuses)

        // The user links a device (at the bank) and signs in again.
        SignedInApp.clickText(main, "Close")
        (state["scaDevices"] as MutableMap<String, String>)["instance-1"] = CoreEndpoints.DEMO_LOGIN
        SignedInApp.click(main, "button_log_in")
        SignedInApp.screen(main, "TwoFactorFragment")
        SignedInApp.keys(main, "code_view", code)
        val home = SignedInApp.setPin(main)

        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.NOT_VERIFIED_SCA, null))
        SignedInApp.screen(home, "VerificationFragment")
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aSignInWhoseSecondFactorIsTheScaDeviceWaitsForItsApproval() {
        val main = SignedInApp.launch()
        val state = SignedInApp.server.state()
        (state["otpCodes"] as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "482913"
        (state["scaDevices"] as MutableMap<String, String>)["instance-1"] = CoreEndpoints.DEMO_LOGIN
        state[HomeProfileEndpoints.TWO_FACTOR] = linkedMapOf("SmsAuthenticator" to false, "GoogleAuthenticator" to false, "PushAuthenticator" to false, "StrongCustomerAuthenticator" to true)
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)

        // The wait (SCA_TWO_FACTOR_WAITING_CONFIRMATION) polls the login's confirmation session; the device approves it.
        SignedInApp.viewWithText(main, "Sign-in confirmation")
        val sessions = state[ScaEndpoints.CONFIRMATION_SESSIONS] as MutableMap<String, Boolean>
        sessions.replaceAll { _, _ -> true }
        SignedInApp.await("the PIN screen") { main.supportFragmentManager.fragments.any { it.javaClass.simpleName == "PinSetFragment" } }
        SignedInApp.setPin(main)
    }
}
