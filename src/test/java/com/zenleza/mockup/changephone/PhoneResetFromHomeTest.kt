package com.zenleza.mockup.changephone

import android.widget.EditText
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.widget.UnderlinedCodeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints

/**
 * A phone number reset from home (More, the profile's "Change phone", "Restore access") of a verified
 * client: the reset form (e-mail, old and new number, passport, birth date, message) sent, then on the
 * code screen a wrong code is cleared and the code the bank sent changes the number and opens the result.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneResetFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theResetFormsCodeChangesTheNumber() {
        val home = SignedInApp.start { server ->
            SignedInApp.demo().apply { status = "Approved"; profileVerified = true }
            (server.state().computeIfAbsent(PhoneResetEndpoints.PHONES) { HashMap<String, String>() } as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "+12025550100"
        }
        val state = SignedInApp.server.state()
        val phones = state[PhoneResetEndpoints.PHONES] as Map<String, String>
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "user_container")
        SignedInApp.clickText(home, "Change phone")
        SignedInApp.click(home, "restore_access")

        // Both numbers keep the calling code the form starts with (+1).
        fun phone(field: String, number: String) =
            SignedInApp.view(home, field).findViewById<EditText>(SignedInApp.id(home, "auth_phone_edittext")).setText(number)
        SignedInApp.type(home, "email_edit_text", CoreEndpoints.DEMO_LOGIN)
        phone("old_phone", "2025550100")
        phone("new_phone", "2025550123")
        SignedInApp.type(home, "passport_edit_text", "AB123456")
        SignedInApp.type(home, "date_of_birth_edit_text", "01.01.1990")
        SignedInApp.type(home, "message_edit_text", "Lost my phone")
        SignedInApp.click(home, "done")

        SignedInApp.screen(home, "VerifyContactBinder")
        val code = (state[PhoneResetEndpoints.RESETS] as Map<String, Array<String>>).values.single()[2]
        val entered = SignedInApp.view(home, "code") as UnderlinedCodeView
        for (digit in if (code == "000000") "111111" else "000000") SignedInApp.click(home, "btn$digit")
        SignedInApp.await("the wrong code cleared") { entered.getPin().isEmpty() }
        assertEquals("+12025550100", phones[CoreEndpoints.DEMO_LOGIN])

        for (digit in code) SignedInApp.click(home, "btn$digit")
        SignedInApp.await("the new number") { phones[CoreEndpoints.DEMO_LOGIN] == "+12025550123" }
    }
}
