package com.zenleza.mockup.twofactor

import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints
import stubs.bank.HomeProfileEndpoints
import stubs.bank.PhoneResetEndpoints

/**
 * The two-factor settings from home (More, Security, "Two-factor authentication") of a user with a
 * verified phone: with no second factor the host opens the landing, whose "Continue" opens the
 * manager; SMS picked there is turned on by the code the bank sent, and the host then opens the
 * manager at once.
 */
@RunWith(RobolectricTestRunner::class)
class TwoFactorFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun landingThenManagerTurnsSmsOnByCode() {
        val home = SignedInApp.start { server ->
            (server.state().computeIfAbsent(PhoneResetEndpoints.PHONES) { HashMap<String, String>() } as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "+447700900123"
        }
        val state = SignedInApp.server.state()
        SignedInApp.click(home, "tab_more")
        SignedInApp.clickText(home, "Two-factor authentication")
        SignedInApp.screen(home, "PresenterInitializer")
        SignedInApp.click(home, "btnOk")
        SignedInApp.screen(home, "TwoFactorManagerFragment")

        SignedInApp.click(home, "sms_container")
        SignedInApp.click(home, "proceed")
        SignedInApp.screen(home, "CardsScreen")
        for (digit in (state["twoFactorCodes"] as Map<String, Array<String>>).values.single()[2]) SignedInApp.click(home, "btn$digit")
        SignedInApp.await("SMS codes on") { (state[HomeProfileEndpoints.TWO_FACTOR] as Map<String, Boolean>)["SmsAuthenticator"] == true }
        SignedInApp.screen(home, "TwoFactorManagerFragment")
        home.onBackPressed()
        SignedInApp.clickText(home, "Two-factor authentication")
        SignedInApp.screen(home, "TwoFactorManagerFragment")
    }
}
