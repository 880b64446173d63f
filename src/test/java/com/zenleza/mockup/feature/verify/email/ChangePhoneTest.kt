package com.zenleza.mockup.feature.verify.email

import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.widget.DateTextInputEditText
import com.zenleza.mockup.widget.heavyphoneview.HeavyPhoneView
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints
import stubs.bank.HomeEndpoints
import stubs.bank.PhoneResetEndpoints
import java.util.Calendar

/**
 * Changing the account's phone (CHANGE_PHONE, with the password) and recovering it (RESET_FORM, with the
 * account's details, the first being its e-mail, only for an adult), each from the phone's contact screen (More, the user's profile): the new
 * number typed there is filled in on the change form; the request goes to the bank, then its confirmation opens.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePhoneTest {

    @After
    fun stopBank() = SignedInApp.stop()

    /**
     * From home: More, the user's profile, the phone's row opens its contact screen (with the client's confirmed phone,
     * one the phone checks accept).
     */
    private fun open() = ShownScreens.signedInClient {
        it.state()[HomeEndpoints.MEMBER_TERMS] = 2
        it.state()[PhoneResetEndpoints.PHONES] = mutableMapOf(CoreEndpoints.DEMO_LOGIN to "+12025550143")
    }.also {
        SignedInApp.click(it, "tab_more")
        SignedInApp.click(it, "user_container")
        SignedInApp.clickText(it, "Change phone")
        SignedInApp.screen(it, "PhoneVerifyBinder")
    }

    @Test
    fun newPhoneIsSentWithThePasswordAndItsConfirmationOpens() {
        val home = open()
        // The new number, typed on the contact screen, goes on to the change form.
        (SignedInApp.view(home, "phone") as HeavyPhoneView).setPhoneNumber("+447700900123")
        SignedInApp.click(home, "btn_confirm")
        SignedInApp.screen(home, "EmailVerifyScreen")
        // Without the password nothing is sent.
        SignedInApp.click(home, "btn_confirm")
        SignedInApp.await("the password asked") { "This field is required" in SignedInApp.texts(home) }
        assertEquals(0, (SignedInApp.server.state()["contactChanges"] as Map<*, *>?)?.size ?: 0)

        SignedInApp.type(home, "password", CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.click(home, "btn_confirm")
        SignedInApp.await("the code screen") { "Confirm your phone number" in SignedInApp.texts(home) }
        @Suppress("UNCHECKED_CAST")
        val change = (SignedInApp.server.state()["contactChanges"] as Map<String, Array<String>>).values.single()
        assertEquals("+447700900123", change[1])
    }

    @Test
    fun phoneRecoveryIsSentWithTheAccountsDetailsOnlyForAnAdult() {
        val home = open()
        SignedInApp.click(home, "restore_access")
        assertEquals("E-mail", (SignedInApp.view(home, "email_input_layout") as TextInputLayout).hint.toString())
        SignedInApp.type(home, "email_edit_text", CoreEndpoints.DEMO_LOGIN)
        (SignedInApp.view(home, "old_phone") as HeavyPhoneView).setPhoneNumber("+15550100100")
        (SignedInApp.view(home, "new_phone") as HeavyPhoneView).setPhoneNumber("+447700900123")
        SignedInApp.type(home, "passport_edit_text", "AB123456")
        SignedInApp.type(home, "message_edit_text", "Lost my phone")
        val birth = SignedInApp.view(home, "date_of_birth_edit_text") as DateTextInputEditText
        val done = SignedInApp.screen(home, "CodeVerifyScreen").requireView().findViewById<Toolbar>(LayoutIds().height).menu
        fun bornYearsAgo(years: Int) {
            birth.date = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.time
            done.performIdentifierAction(done.getItem(0).itemId, 0)
            SignedInApp.idle()
        }

        bornYearsAgo(17)
        assertEquals(0, (SignedInApp.server.state()[PhoneResetEndpoints.RESETS] as Map<*, *>?)?.size ?: 0)
        bornYearsAgo(30)
        SignedInApp.await("the code screen") { "Enter the code sent to +447700900123" in SignedInApp.texts(home) }
        @Suppress("UNCHECKED_CAST")
        val reset = (SignedInApp.server.state()[PhoneResetEndpoints.RESETS] as Map<String, Array<String>>).values.single()
        assertEquals("+447700900123", reset[1])
    }
}
