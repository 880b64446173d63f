package com.zenleza.mockup.restoreaccess

import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.restoreaccess.setpass.SetPassFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints

/**
 * The access restore from the launcher: the sign-in's "Forgot password?", the login on the restore's
 * first screen, sent with the reCAPTCHA token the check gave; the bank sends its code and the app asks
 * for the new password.
 */
@RunWith(RobolectricTestRunner::class)
class RestoreAccessFromStartTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun theLoginIsSentFromTheRestoresFirstScreen() {
        val main = SignedInApp.launch()
        SignedInApp.click(main, "sign_in")
        SignedInApp.type(main, "email_phone_edit_text", CoreEndpoints.DEMO_LOGIN)
        SignedInApp.click(main, "forgot_password")
        SignedInApp.click(main, "recovery_button")

        SignedInApp.await("the new password's screen") { main.supportFragmentManager.fragments.any { it is SetPassFragment } }
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(CoreEndpoints.DEMO_LOGIN), (SignedInApp.server.state()["restores"] as Map<String, String>).values.toList())
    }
}
