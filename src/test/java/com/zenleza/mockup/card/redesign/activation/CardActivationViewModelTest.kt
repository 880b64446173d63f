package com.zenleza.mockup.card.redesign.activation

import com.google.gson.Gson
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.core.domain.model.common.Card
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.HomeEndpoints

/**
 * The redesigned activation sheet over home, opened the way the card's status screen opens it
 * (CardActivationBottomSheet.show; the app's remote config never turns its redesign flags on, so no
 * screen of this build reaches it): a number failing its check digit never reaches the bank, a valid
 * one activates the card there and opens the result.
 */
@RunWith(RobolectricTestRunner::class)
class CardActivationViewModelTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun aValidNumberActivatesTheCardAndOpensTheResult() {
        val home = ShownScreens.signedInClient { server ->
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            SignedInApp.demo().cards += mutableMapOf<String, Any>("id" to "card-7", "cardIdentity" to "ident-7",
                "cardCurrency" to "USD", "state" to "Inactive")
        }
        CardActivationBottomSheet.show(home, Gson().fromJson("{\"id\":\"card-7\",\"cardIdentity\":\"ident-7\",\"cardCurrency\":\"USD\"}", Card::class.java))
        val number = SignedInApp.view(home, "card_activation_number") as CardActivationNumberView
        number.setCardNumber("4111 1111 1111 1112")
        SignedInApp.click(home, "confirm")
        SignedInApp.await("the refusal") { "The card number is incorrect. Check it and try again." in SignedInApp.texts(home) }
        assertEquals(null, SignedInApp.server.state()["activatedCards"])
        number.setCardNumber("4111 1111 1111 1111")
        SignedInApp.click(home, "confirm")
        SignedInApp.await("the result") { "The card is activated. 4111 **** 1111" in SignedInApp.texts(home) }
        assertEquals(setOf("card-7"), SignedInApp.server.state()["activatedCards"])
    }
}
