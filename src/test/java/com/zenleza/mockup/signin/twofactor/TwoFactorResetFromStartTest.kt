package com.zenleza.mockup.signin.twofactor

import com.google.gson.JsonParser
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.signin.additional.steps.info.SignInInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints

/**
 * A two-factor reset from the launcher: a sign-in that asks for the second factor, "restore access" on
 * its code screen, the reset form (wallet number, e-mail, phone, passport, birth date, message) sent
 * with the reCAPTCHA token the check gave.
 */
@RunWith(RobolectricTestRunner::class)
class TwoFactorResetFromStartTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun theResetFormIsSentFromItsFirstScreen() {
        val main = SignedInApp.launch()
        val state = SignedInApp.server.state()
        // The account's second factor is on: its sign-in asks for a code.
        @Suppress("UNCHECKED_CAST")
        (state["otpCodes"] as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "482913"
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.click(main, "restore_access")

        SignedInApp.type(main, "wallet_edit_text", "100000001")
        SignedInApp.type(main, "email_edit_text", CoreEndpoints.DEMO_LOGIN)
        SignedInApp.type(main, "phone_edit_text", "+15550100100")
        SignedInApp.type(main, "passport_edit_text", "AB1234567")
        SignedInApp.type(main, "date_of_birth_edit_text", "01.02.1980")
        SignedInApp.type(main, "message_edit_text", "My phone was lost")
        SignedInApp.click(main, "button_send")

        SignedInApp.await("the reset's result") { main.supportFragmentManager.fragments.any { it is SignInInfoFragment } }
        @Suppress("UNCHECKED_CAST")
        val sent = JsonParser.parseString((state["twoFactorResets"] as List<String>).single()).asJsonObject
        assertEquals("100-000001", sent.get("purseId").asString)
        assertEquals("1980-02-01", sent.get("birthdate").asString)
        assertTrue(sent.get("captcha").asString.isNotEmpty())
    }
}
