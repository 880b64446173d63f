package com.zenleza.mockup.restoreaccess

import com.google.android.material.textfield.TextInputLayout
import com.zenleza.mockup.SignedInApp
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints
import java.util.concurrent.TimeUnit

/**
 * The access restore from the launcher: the sign-in's "Forgot password?", the login on the restore's
 * first screen, sent with the reCAPTCHA token the check gave; the extra data the bank asks for, the
 * new password (a weak one is not taken), then the code the bank sent, which sets the password and
 * signs the account in (the PIN screen opens).
 */
@RunWith(RobolectricTestRunner::class)
class RestoreAccessFromStartTest {

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        SignedInApp.stop()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun extraDataNewPasswordAndCodeRestoreAccess() {
        val main = SignedInApp.launch()
        val state = SignedInApp.server.state()
        (state["restoreQuestions"] as MutableMap<String, Map<String, String>>)[CoreEndpoints.DEMO_LOGIN] = mapOf("postCode" to "12345")
        SignedInApp.click(main, "sign_in")
        SignedInApp.type(main, "email_phone_edit_text", CoreEndpoints.DEMO_LOGIN)
        SignedInApp.click(main, "forgot_password")
        SignedInApp.click(main, "recovery_button")
        assertEquals(listOf(CoreEndpoints.DEMO_LOGIN), (state["restores"] as Map<String, String>).values.toList())

        SignedInApp.type(main, "zip_code_edit_text", "12345")
        SignedInApp.click(main, "next")
        SignedInApp.screen(main, "SetPassFragment")

        SignedInApp.type(main, "password_edit_text", "weak")
        SignedInApp.type(main, "confirm_password_edit_text", "weak")
        SignedInApp.click(main, "continue_btn")
        assertNotNull((SignedInApp.view(main, "password_input_layout") as TextInputLayout).error)
        SignedInApp.type(main, "password_edit_text", "N3w-Pass!2")
        SignedInApp.type(main, "confirm_password_edit_text", "N3w-Pass!2")
        SignedInApp.click(main, "continue_btn")
        SignedInApp.screen(main, "RestoreAccessConfirmationFragment")

        val code = (state["restoreCodes"] as Map<String, String>).values.single()
        SignedInApp.keys(main, "code_view", code)
        SignedInApp.screen(main, "PinSetFragment")
        assertEquals("N3w-Pass!2", (state["users"] as Map<String, CoreEndpoints.Account>)[CoreEndpoints.DEMO_LOGIN]!!.password)
    }

    /** The code screen's resend wait (30 s, on a test clock) ends with the resend button, not a count at 0. */
    @Test
    fun theResendIsOfferedOnceItsWaitHasRun() {
        val main = SignedInApp.launch()
        SignedInApp.click(main, "sign_in")
        SignedInApp.type(main, "email_phone_edit_text", CoreEndpoints.DEMO_LOGIN)
        SignedInApp.click(main, "forgot_password")
        SignedInApp.click(main, "recovery_button")
        SignedInApp.type(main, "password_edit_text", "N3w-Pass!2")
        SignedInApp.type(main, "confirm_password_edit_text", "N3w-Pass!2")
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        SignedInApp.click(main, "continue_btn")
        SignedInApp.screen(main, "RestoreAccessConfirmationFragment")
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        SignedInApp.view(main, "resend")
    }
}
