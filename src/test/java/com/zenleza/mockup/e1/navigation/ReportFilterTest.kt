package com.zenleza.mockup.e1.navigation

import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The report filter: a card picked after the wallet and a currency replaces both (the direction and done
 * are DashboardTest's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ReportFilterTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun pickingCardClearsWalletAndCurrency() {
        val home = SignedInApp.start {
            SignedInApp.demo().cards += mutableMapOf<String, Any>("id" to "5100000000001234", "cardIdentity" to "5100000000001234",
                "displayString" to "5100 **** **** 1234", "cardCurrency" to "EUR", "state" to "Active", "balance" to 10.0)
        }
        SignedInApp.click(home, "tab_transactions")
        SignedInApp.viewWithText(home, "Top-up")
        SignedInApp.clickMenuItem(home, "filter")
        SignedInApp.clickText(home, "e-Wallet 100000001")
        SignedInApp.clickText(home, "USD")
        SignedInApp.clickText(home, "Acme card 5100 **** **** 1234")
        SignedInApp.clickMenuItem(home, "done")
        // The card's payment (in euro) only: neither the wallet's dollar transactions nor a dollar filter remain.
        SignedInApp.await("the card's transactions only") { SignedInApp.texts(home).let { "Card payment" in it && "Top-up" !in it && "Transfer" !in it } }
    }
}
