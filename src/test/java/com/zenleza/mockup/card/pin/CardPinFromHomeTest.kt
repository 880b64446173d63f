package com.zenleza.mockup.card.pin

import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CardsEndpoints
import stubs.bank.HomeEndpoints
import stubs.bank.SyncEndpoints

/**
 * A card's PIN from its details (home's card row, "PIN"): set with a new PIN typed twice (CardActivationModule;
 * a confirmation that differs is refused on the phone), confirmed with the code the bank sent (CONFIRM_PIN,
 * PinFlowModule) and shown on the result screen (CARD_PIN_OPERATIONS_RESULT, BlockInfoScreen); then the card,
 * whose PIN the bank now holds, offers it to be shown and changed (an unchanged new PIN is refused on the
 * phone), each after the bank's code.
 */
@RunWith(RobolectricTestRunner::class)
class CardPinFromHomeTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun aCardsPinIsSetShownAndChangedWithTheBanksCodes() {
        val home = ShownScreens.signedInClient { server ->
            SignedInApp.demo().cards += mutableMapOf<String, Any>("id" to CARD, "cardIdentity" to "card-1",
                "displayString" to "5100 **** **** 1234", "cardCurrency" to "USD", "state" to "Active")
            // The bank runs its remote PIN service, and the member terms are accepted.
            @Suppress("UNCHECKED_CAST")
            (server.state()[SyncEndpoints.SERVICES] as MutableMap<String, Boolean>)["pinremote"] = true
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
        }
        SignedInApp.click(home, "first_card_container")
        ShownScreens.tap(home, "PIN")
        SignedInApp.clickText(home, "Set PIN")

        digits(home, "1234")
        SignedInApp.await("the PIN asked again") { SignedInApp.texts(home).contains("Repeat the new card PIN") }
        digits(home, "4321")
        SignedInApp.await("the new PIN asked again") { SignedInApp.texts(home).contains("Enter a new card PIN") }
        assertTrue(SignedInApp.server.state().keys.none { it.startsWith(CardsEndpoints.PIN_SESSION_PREFIX) })
        digits(home, "1234")
        digits(home, "1234")
        SignedInApp.await("the code screen") { SignedInApp.texts(home).contains("Confirmation") }
        digits(home, code())
        SignedInApp.await("the result with the PIN") { SignedInApp.texts(home).containsAll(listOf("1234", "Close")) }
        assertEquals("1234", CardsEndpoints.cardPins(SignedInApp.server.state())[CARD])

        // "Close" goes back to home, whose card now offers its PIN to be shown.
        val again = ShownScreens.closeResult(home)
        SignedInApp.click(again, "first_card_container")
        ShownScreens.tap(again, "PIN")
        SignedInApp.clickText(again, "Show PIN")
        SignedInApp.await("the code screen") { SignedInApp.texts(again).contains("Confirmation") }
        digits(again, code())
        SignedInApp.await("the result with the PIN") { SignedInApp.texts(again).containsAll(listOf("1234", "Close")) }

        // A change needs the current PIN and a new one that differs from it.
        val last = ShownScreens.closeResult(again)
        SignedInApp.click(last, "first_card_container")
        ShownScreens.tap(last, "PIN")
        SignedInApp.clickText(last, "Change PIN")
        digits(last, "123412341234")
        SignedInApp.await("the current PIN asked again") { SignedInApp.texts(last).contains("Enter the current card PIN") }
        assertTrue(SignedInApp.server.state().keys.none { it.startsWith(CardsEndpoints.PIN_SESSION_PREFIX) })
        digits(last, "123456785678")
        SignedInApp.await("the code screen") { SignedInApp.texts(last).contains("Confirmation") }
        digits(last, code())
        SignedInApp.await("the result with the new PIN") { SignedInApp.texts(last).containsAll(listOf("5678", "Close")) }
        assertEquals("5678", CardsEndpoints.cardPins(SignedInApp.server.state())[CARD])
    }

    private fun digits(home: android.app.Activity, digits: String) = digits.forEach { SignedInApp.click(home, "btn$it") }

    private fun code() = SignedInApp.server.state()[CardsEndpoints.PIN_CODE_PREFIX + CARD] as String

    private companion object {
        const val CARD = "5100000000001234"
    }
}
