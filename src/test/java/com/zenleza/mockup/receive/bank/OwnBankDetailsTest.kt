package com.zenleza.mockup.receive.bank

import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.SyncEndpoints
import stubs.bank.TransfersEndpoints

/**
 * The bank details to top the wallet up by bank transfer, as a private client finds them on the "Top up" tab: the
 * bank's accounts for each currency, one chosen shown full-screen (FULL_SCREEN_BANK_REQUISITES), and its fees and
 * limits sheet with the bank's limits for incoming wires.
 */
@RunWith(RobolectricTestRunner::class)
class OwnBankDetailsTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun theChosenAccountShowsItsDetailsAndItsLimits() {
        val home = SignedInApp.start { server ->
            SignedInApp.demo().profileVerified = true
            server.state()[TransfersEndpoints.BANK_ACCOUNTS_PREFIX + "usd"] = """{"personalAccounts":[{"accounts":[
                {"currency":"USD","type":"Personal","bankName":"First Bank","swift":"FRSTUS33","recipientName":"Demo Client","iban":"US12 3456"},
                {"currency":"USD","type":"Personal","bankName":"Second Bank","swift":"SCNDUS44","recipientName":"Demo Client","iban":"US98 7654"}]}]}"""
            @Suppress("UNCHECKED_CAST")
            (server.state()[SyncEndpoints.LIMITS] as MutableList<Map<String, Any>>) +=
                mapOf("currency" to "USD", "destination" to "IncomingBankWire", "min" to 10.0, "max" to 0.0)
        }

        SignedInApp.click(home, "tab_transfer_in")
        SignedInApp.clickText(home, "Account №2")

        val details = SignedInApp.texts(home)
        assertEquals("Account №2", details.first())
        for ((label, value) in listOf("Bank name" to "Second Bank", "SWIFT" to "SCNDUS44", "Recipient" to "Demo Client", "IBAN" to "US98 7654")) {
            assertEquals(value, details[details.indexOf(label) + 1])
        }

        SignedInApp.clickMenuItem(home, "fees")
        SignedInApp.await("the fees and limits sheet") { SignedInApp.texts(home).contains("Not set") }
        val sheet = SignedInApp.texts(home)
        assertEquals(listOf("Minimum", "$10", "Maximum", "Not set"), sheet.subList(sheet.size - 4, sheet.size))
    }
}
