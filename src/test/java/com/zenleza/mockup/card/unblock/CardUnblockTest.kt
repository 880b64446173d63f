package com.zenleza.mockup.card.unblock

import com.google.gson.JsonParser
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.AddressEndpoints
import stubs.bank.CardsEndpoints

/**
 * A temporarily blocked card unblocked from its details (home's card row): "Unblock" opens the
 * code screen (UNBLOCK_CONFIRMATION), the code the bank sent unblocks the card at the bank and the
 * details offer to block it again, which blocks it. Its reissue from there: the bank's quote, the terms, the
 * reissue order's address and delivery, the quote of this card's reissue and its order placed at the bank. An active
 * card's limits (KYC1), each titled with its period.
 */
@RunWith(RobolectricTestRunner::class)
class CardUnblockTest {

    @After
    fun stopBank() = SignedInApp.stop()

    /** Signs a client (of [kycId]) with a temporarily blocked card (or one in [state], with [more]) in and opens the card's details from home. */
    private fun blockedCardsDetails(state: String = "TemporaryBlocked", kycId: String? = null, vararg more: Pair<String, Any>): HomeActivity {
        val home = ShownScreens.signedInClient {
            kycId?.let { SignedInApp.demo().kycId = it }
            SignedInApp.demo().cards += mutableMapOf<String, Any>("id" to "5100000000001234", "cardIdentity" to "card-1",
                "displayString" to "5100 **** **** 1234", "cardCurrency" to "USD", "state" to state, "balance" to 10.0, *more)
            AddressEndpoints.addresses(it.state())[1] = JsonParser.parseString("{\"addressId\":1,\"countryIsoCode\":\"826\","
                + "\"city\":\"London\",\"postalCode\":\"E1 6AN\",\"addressLine1\":\"1 High Street\",\"isVerified\":true}").asJsonObject
        }
        SignedInApp.click(home, "first_card_container")
        return home
    }

    @Test
    fun theCodeTheBankSentUnblocksTheCard() {
        val home = blockedCardsDetails()
        SignedInApp.click(home, "block")

        SignedInApp.await("the code screen") { ShownScreens.texts(home, "description") == listOf("Enter the code sent to ${ShownScreens.PHONE} to unblock the card") }
        CardsEndpoints.unblockSessions(SignedInApp.server.state()).values.single()[1].forEach { SignedInApp.click(home, "btn$it") }

        SignedInApp.await("the card's details again") { ShownScreens.texts(home, "block") == listOf("Block") }
        assertEquals("Active", SignedInApp.demo().cards.single()["state"])
        // Blocked again from there: the bank blocks it and the details offer the unblock.
        SignedInApp.click(home, "block")
        SignedInApp.clickText(home, "Block")
        SignedInApp.await("the card blocked") { ShownScreens.texts(home, "block") == listOf("Unblock") }
        assertEquals("TemporaryBlocked", SignedInApp.demo().cards.single()["state"])
        // Back to home: the card's details end with their screen.
        home.onBackPressed()
        SignedInApp.view(home, "first_card_container")
    }

    @Test
    fun itsReissueTermsAcceptedOpenTheReissueOrder() {
        val home = blockedCardsDetails()
        // "Reissue card": the bank quotes the reissue, then its terms show (REISSUE_CARD_TERMS).
        SignedInApp.click(home, "pin")
        SignedInApp.await("the reissue terms") { SignedInApp.texts(home).any { it.startsWith("\u2022 The new card gets a new number.") } }
        SignedInApp.click(home, "proceed")
        // Accepted, they open the card order for this card's reissue, at its first step.
        SignedInApp.viewWithText(home, "Reissue USD card")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Address", "Delivery", "Confirmation")))
        // An address and the delivery: the bank quotes the reissue of this card, and "Pay" orders it.
        SignedInApp.await("the address step") { "1 High Street" in SignedInApp.texts(home) }
        ShownScreens.tap(home, "1 High Street")
        ShownScreens.tap(home, "Royal Mail")
        SignedInApp.await("the quoted reissue") { "Pay $10.00" in SignedInApp.texts(home) }
        SignedInApp.click(home, "payment_button")
        SignedInApp.await("the ways to pay") { "Choose how to pay" in SignedInApp.texts(home) }
        assertEquals(mapOf(701 to "reissue:card-1/0"), CardsEndpoints.orders(SignedInApp.server.state()))
    }

    @Test
    fun anActiveCardsLimitsAreTitledWithTheirPeriod() {
        val limit = mapOf("limitAmount" to 500.0, "limitSpentAmount" to 20.0, "currency" to "USD", "period" to 43200)
        val home = blockedCardsDetails("Active", "KYC1", "inLimit" to limit, "outLimit" to limit)
        SignedInApp.clickText(home, "Card limits")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Top up for 12 hours", "Withdrawal for 12 hours")))
    }
}
