package com.zenleza.mockup.verification

import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.SignedInApp.click
import com.zenleza.mockup.SignedInApp.clickText
import com.zenleza.mockup.SignedInApp.keys
import com.zenleza.mockup.SignedInApp.texts
import com.zenleza.mockup.SignedInApp.type
import com.zenleza.mockup.SignedInApp.view
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.ContactEndpoints
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import stubs.bank.VerificationStepsEndpoints
import java.util.concurrent.TimeUnit

/**
 * The verification (KYC) flow from home after a sign-in, opened as the app's SCA prompt opens it
 * (VERIFICATION_MAIN through the app's screen factory): the contact the profile lacks (a phone, or a
 * confirmed e-mail) is asked and confirmed by the code the bank's stand-in sent, then the identity step's
 * fields (nationality from the country picker) are sent, and the status screen tells the verification is sent.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationFromHomeTest {

    @After
    fun stop() {
        SignedInApp.stop()
        RxJavaPlugins.reset()
    }

    private fun openVerification(home: HomeActivity) {
        clickText(home, "Accept") // the member terms the sign-in asks for
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.VERIFICATION_MAIN))
    }

    /** The code the stand-in sent to [contact]. */
    private fun code(contact: String): String =
        ContactEndpoints.sessions(SignedInApp.server.state()).values.single { it["contact"] == contact }["code"] as String

    /** Fills the identity step and sends it (a name with a digit is refused first); the status screen shows and the bank holds the sent verification. */
    private fun sendIdentity(home: HomeActivity) {
        click(home, "nationality_edittext")
        clickText(home, "Estonia")
        type(home, "first_name_edittext", "Ann1")
        type(home, "last_name_edittext", "Lee")
        type(home, "birthday_edit_text", "02/01/1990")
        click(home, "continue_button")
        SignedInApp.await("the name refused") { "Use letters only" in texts(home) }
        assertEquals("Draft", VerificationStepsEndpoints.verification(SignedInApp.server.state())["status"])
        type(home, "first_name_edittext", "Ann")
        click(home, "continue_button")
        SignedInApp.await("the status screen") { "Sent for verification" in texts(home) }
        val verification = VerificationStepsEndpoints.verification(SignedInApp.server.state())
        assertEquals("SENT", verification["status"])
        val fields = VerificationStepsEndpoints.fields(verification)
        assertEquals(listOf("Ann", "Lee", "233"), listOf("firstName", "lastName", "nationality").map { fields.getValue(it)["value"].asString })
    }

    @Test
    fun aClientWithoutPhoneConfirmsOneBySmsAndSendsItsIdentity() {
        val home = SignedInApp.start()
        openVerification(home)
        type(home, "phone", "+12025550143")
        click(home, "continue_button")
        assertTrue(texts(home).any { it.contains("+1 202-555-0143") })
        keys(home, "code_view", code("+12025550143"))
        view(home, "first_name_edittext")
        @Suppress("UNCHECKED_CAST")
        assertEquals("+12025550143", (SignedInApp.server.state()[PhoneResetEndpoints.PHONES] as Map<String, String>)[CoreEndpoints.DEMO_LOGIN])

        sendIdentity(home)
    }

    /**
     * The SMS code doesn't come: after its countdown (on a test clock) "not received" offers a missed call, whose
     * offer's "Call me" has the bank call; the call's last four digits confirm the phone and the identity step follows.
     */
    @Test
    fun aPhoneIsConfirmedByAMissedCallInsteadOfTheSms() {
        val home = SignedInApp.start()
        openVerification(home)
        type(home, "phone", "+12025550143")
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        click(home, "continue_button")
        assertTrue(texts(home).any { it.contains("+1 202-555-0143") })
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        click(home, "not_receive")
        clickText(home, "Get a missed call")
        SignedInApp.screen(home, "VerificationPhoneMissedCallOfferScreen")
        click(home, "call_me")
        SignedInApp.screen(home, "VerificationPhoneMissedCallConfirmationFragment")
        val call = ContactEndpoints.sessions(SignedInApp.server.state()).values.single { it["channel"] == "MissedCall" }
        assertEquals("+12025550143", call["contact"])
        RxJavaPlugins.setComputationSchedulerHandler(null)
        keys(home, "code_view", call["code"] as String)
        SignedInApp.await("the identity step") { clock.advanceTimeBy(1, TimeUnit.SECONDS); SignedInApp.fragments(home).any { it.javaClass.simpleName == "VerificationIdentityFragment" } }
        @Suppress("UNCHECKED_CAST")
        assertEquals("+12025550143", (SignedInApp.server.state()[PhoneResetEndpoints.PHONES] as Map<String, String>)[CoreEndpoints.DEMO_LOGIN])
    }

    /** Neither contact confirmed: the e-mail step comes first, then the phone's. */
    @Test
    fun aClientWithAnUnconfirmedEmailConfirmsItByCodeBeforeThePhone() {
        val home = SignedInApp.start { SignedInApp.demo().emailVerified = false }
        openVerification(home)
        type(home, "email_edit_text", "ann.lee@example.com")
        click(home, "continue_button")
        assertTrue(texts(home).any { it.contains("ann.lee@example.com") })
        keys(home, "code_view", code("ann.lee@example.com"))
        view(home, "phone")
        assertTrue(SignedInApp.demo().emailVerified)
    }
}
