package com.zenleza.mockup.ui.confirmation.email

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfirmEmailViewModelTest {

    /** The typed code goes to verification only once all six characters are in; resend asks for a new one. */
    @Test
    fun onlyAWholeCodeIsVerified() {
        val verified = mutableListOf<String>()
        var resent = 0
        val model = object : ConfirmEmailViewModel() {
            override val email = "client@example.com"
            override fun verifyCode(code: String) { verified += code }
            override fun resendCode() { resent++ }
        }

        model.onAction(ConfirmEmailAction.CodeEntered("12345"))
        model.onAction(ConfirmEmailAction.CodeEntered("123456"))
        model.onAction(ConfirmEmailAction.ResendAction)

        assertEquals(listOf("123456"), verified)
        assertEquals(1, resent)
    }
}
