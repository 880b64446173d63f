package com.zenleza.mockup.e1.transaction

import android.content.Intent
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.bank.TransactionReportEndpoints

/** The transaction details screen's share action: the transaction's summary handed to the system share sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TransactionDetailsTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun shareSendsSummaryWithMaskedCard() {
        val home = SignedInApp.start { server ->
            // The card payment as the bank reports a card: its number masked.
            TransactionReportEndpoints.transactions(server.state()).single { it["transactionId"].asString == "r2" }.apply {
                addProperty("details", "Refused by issuer")
                getAsJsonObject("source").addProperty("identity", "5100xxxxxxxx1234")
            }
        }
        SignedInApp.click(home, "tab_transactions")
        SignedInApp.clickText(home, "Card payment")
        SignedInApp.clickMenuItem(home, "share")

        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Transaction number: r2"))
        assertTrue(text, text.contains("Product: Card 5100 **** 1234"))
        assertTrue(text, text.endsWith("Details: Refused by issuer"))
    }
}
