package com.zenleza.mockup.payments.exchange

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.ExchangeEndpoints
import stubs.bank.TransfersEndpoints

/**
 * Exchanging wallet currencies, as the user does from home: a balance opens the wallet (its currency tabs, the
 * tapped balance's chosen), whose "exchange" opens CURRENCY_EXCHANGE for the chosen currency; the typed amount is
 * priced at the bank's rate less its fee, a rate changed before the user confirms stops the exchange and prices the
 * form anew, and exchanging moves the balances at the bank.
 */
@RunWith(RobolectricTestRunner::class)
class CurrencyExchangeTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun theWalletsExchangePricesTheAmountAndMovesTheBalances() {
        val home = SignedInApp.start { server ->
            SignedInApp.demo().profileVerified = true
            server.state()[TransfersEndpoints.RATE_PREFIX + "USD/EUR"] = 0.9
            server.state()[ExchangeEndpoints.FEE] = 1.0
        }
        // The wallet shows a tab per currency, the tapped balance's chosen.
        SignedInApp.clickText(home, "EUR")
        val tabs = SignedInApp.view(home, "currencies_container") as ViewGroup
        assertEquals(listOf("USD", "EUR"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertEquals("EUR", (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.single { it.isSelected }.text.toString())
        SignedInApp.clickText(home, "USD")
        assertEquals("USD", (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.single { it.isSelected }.text.toString())
        SignedInApp.click(home, "currency_exchange")

        // 100 USD at 0.9 less the bank's fixed fee of €1.
        SignedInApp.await("the bank's rate") { SignedInApp.texts(home).contains("$1.00 = €0.9000") }
        (SignedInApp.view(home, "money_edittext") as EditText).text.append("100")
        SignedInApp.await("the price") { SignedInApp.texts(home).contains("+€89") }
        SignedInApp.clickText(home, "EXCHANGE $100.00")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("$100.00", "€89.00", "Cancel", "OK")))

        // The rate changes before the user confirms: nothing is exchanged and the form is priced anew.
        SignedInApp.server.state()[TransfersEndpoints.RATE_PREFIX + "USD/EUR"] = 0.8
        SignedInApp.clickText(home, "OK")
        SignedInApp.await("the new price") { SignedInApp.texts(home).containsAll(listOf("+€79", "$1.00 = €0.8000")) }
        assertEquals(1500.0, SignedInApp.demo().balance("USD"), 0.001)

        // Exchanging moves both balances by what the confirmation shows.
        SignedInApp.clickText(home, "EXCHANGE $100.00")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("$100.00", "€79.00")))
        SignedInApp.clickText(home, "OK")
        SignedInApp.await("the exchange's result") { SignedInApp.texts(home).contains("The transfer was sent") }
        assertEquals(1400.0, SignedInApp.demo().balance("USD"), 0.001)
        assertEquals(329.0, SignedInApp.demo().balance("EUR"), 0.001)
    }
}
