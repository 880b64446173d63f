package com.zenleza.mockup.receive.cardunload

import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.TransfersEndpoints

/**
 * Unloading the user's own card into the wallet, as a business client does from the "Top up" tab (CARD_UNLOAD): more
 * than the card holds is refused with the bank's reason, the rest reaches the wallet.
 */
@RunWith(RobolectricTestRunner::class)
class CardUnloadTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun moreThanTheCardHoldsIsRefusedAndTheRestReachesTheWallet() {
        val home = SignedInApp.start { server ->
            SignedInApp.demo().apply {
                profileVerified = true
                clientsType = "Business"
                cards += mapOf("id" to "42", "cardIdentity" to "card-42", "cardCurrency" to "EUR", "state" to "Active",
                    "displayString" to "5168 **** **** 4242", "cardType" to "MasterCard")
            }
            server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"] = """{"currency":"EUR","currentBalance":120.0}"""
        }
        SignedInApp.click(home, "tab_transfer_in")
        SignedInApp.clickText(home, "From my card")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("From card", "**** 4242", "€120.00")))

        SignedInApp.type(home, "amount_edit_text", "150")
        SignedInApp.click(home, "proceed")
        SignedInApp.await("the bank's refusal") { SignedInApp.texts(home).contains("Not enough money on the card") }
        assertTrue(SignedInApp.texts(home).contains("The amount and fee are more than your balance"))

        SignedInApp.type(home, "amount_edit_text", "50")
        SignedInApp.click(home, "proceed")
        SignedInApp.await("the unload's status") { SignedInApp.texts(home).contains("The payment was sent") }
        assertEquals(300.0, SignedInApp.demo().balance("EUR"), 0.001)
        assertTrue(SignedInApp.server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"].toString().contains("70.0"))
    }
}
