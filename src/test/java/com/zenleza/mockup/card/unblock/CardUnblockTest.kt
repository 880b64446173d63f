package com.zenleza.mockup.card.unblock

import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CardsEndpoints

/**
 * A temporarily blocked card unblocked from its details (home's card row): "Unblock" opens the
 * code screen (UNBLOCK_CONFIRMATION), the code the bank sent unblocks the card at the bank and the
 * details offer to block it again. Its reissue from there: the bank's quote, the terms, and the reissue order.
 */
@RunWith(RobolectricTestRunner::class)
class CardUnblockTest {

    @After
    fun stopBank() = SignedInApp.stop()

    /** Signs a client with a temporarily blocked card in and opens the card's details from home. */
    private fun blockedCardsDetails(): HomeActivity {
        val home = ShownScreens.signedInClient {
            SignedInApp.demo().cards += mutableMapOf<String, Any>("id" to "5100000000001234", "cardIdentity" to "card-1",
                "displayString" to "5100 **** **** 1234", "cardCurrency" to "USD", "state" to "TemporaryBlocked", "balance" to 10.0)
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
    }
}
