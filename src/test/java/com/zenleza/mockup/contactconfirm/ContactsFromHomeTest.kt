package com.zenleza.mockup.contactconfirm

import android.widget.TextView
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.AccessEndpoints
import stubs.bank.ContactEndpoints
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints

/**
 * The contact data from home (More, the user's profile): the e-mail's row opens the contact screen
 * with the e-mail, whose "Continue" opens the change form; a wrong password is refused with the bank's
 * message, the right one opens the confirmation of the new address with the bank's session, which refuses a
 * wrong code and takes the one the bank sent, then closes. A verified
 * client without a phone adds one: the calling code picked from the country list, a number the checks
 * refuse, then one sent for its code, which confirms it.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theEmailIsChangedWithThePassword() {
        val home = SignedInApp.start()
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "user_container")
        SignedInApp.clickText(home, "Change email")
        SignedInApp.screen(home, "PhoneVerifyBinder")
        SignedInApp.text(home, CoreEndpoints.DEMO_LOGIN)
        SignedInApp.click(home, "btn_confirm")

        SignedInApp.screen(home, "PhoneVerifyScreen")
        SignedInApp.type(home, "email", "new@example.com")
        SignedInApp.type(home, "password", "wrong")
        SignedInApp.click(home, "btn_confirm")
        SignedInApp.text(home, "The password is incorrect.")
        SignedInApp.type(home, "password", CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.click(home, "btn_confirm")

        SignedInApp.text(home, "Enter the code sent to new@example.com")
        val change = (SignedInApp.server.state()["contactChanges"] as Map<String, Array<String>>).values.single()
        assertEquals(listOf(CoreEndpoints.DEMO_LOGIN, "new@example.com"), change.take(2))
        for (digit in listOf("000000", "111111").first { it != change[2] }) SignedInApp.click(home, "btn$digit")
        SignedInApp.text(home, "The code is incorrect.")
        assertEquals(null, (SignedInApp.server.state()[AccessEndpoints.EMAILS] as Map<String, String>?)?.get(CoreEndpoints.DEMO_LOGIN))
        for (digit in change[2]) SignedInApp.click(home, "btn$digit")
        SignedInApp.text(home, "Your email has been changed")
        SignedInApp.await("the code screen closed") { SignedInApp.fragments(home).none { it.javaClass.simpleName == "VerificationFlowBinder" } }
        assertEquals("new@example.com", (SignedInApp.server.state()[AccessEndpoints.EMAILS] as Map<String, String>)[CoreEndpoints.DEMO_LOGIN])
    }

    @Test
    fun aPhoneIsAddedWithTheCallingCodePicked() {
        val home = SignedInApp.start { SignedInApp.demo().apply { status = "Approved"; profileVerified = true } }
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "user_container")
        SignedInApp.clickText(home, "Add phone")
        SignedInApp.click(home, "auth_phone_country_picker")
        SignedInApp.screen(home, "CountryCodeScreen")
        SignedInApp.clickText(home, "Austria")
        assertEquals("+43", (SignedInApp.view(home, "auth_phone_country_picker") as TextView).text.toString())

        SignedInApp.type(home, "auth_phone_edittext", "12")
        SignedInApp.click(home, "btn_confirm")
        SignedInApp.text(home, home.getString(clientapp.swiftcom.org.R.string.content_common_phone_incorrect))
        SignedInApp.type(home, "auth_phone_edittext", "664 123 4567")
        SignedInApp.click(home, "btn_confirm")
        SignedInApp.screen(home, "VerificationFlowBinder")
        SignedInApp.text(home, "Enter the code sent by SMS to +436641234567")
        val sent = ContactEndpoints.sessions(SignedInApp.server.state()).values.single { it["contact"] == "+436641234567" }
        for (digit in sent["code"] as String) SignedInApp.click(home, "btn$digit")
        @Suppress("UNCHECKED_CAST")
        SignedInApp.await("the phone confirmed") { (SignedInApp.server.state()[PhoneResetEndpoints.PHONES] as Map<String, String>?)?.get(CoreEndpoints.DEMO_LOGIN) == "+436641234567" }
        SignedInApp.await("the code screen closed") { SignedInApp.fragments(home).none { it.javaClass.simpleName == "VerificationFlowBinder" } }
    }
}
