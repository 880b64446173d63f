package com.zenleza.mockup.card.activation

import com.google.gson.Gson
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.card.flow.CardBundle.CardBundleMapper
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.HomeEndpoints

/**
 * Activating a received card (CARD_ACTIVATION, as the card's status screen opens it with the card's bundle, through
 * home's router): a number that fails its check digit is refused on the phone and never sent; a valid one
 * activates the card at the bank, which then asks for its PIN.
 */
@RunWith(RobolectricTestRunner::class)
class CardActivationTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun aReceivedCardIsActivatedWithItsNumber() {
        val home = ShownScreens.signedInClient { server ->
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            SignedInApp.demo().cards += mutableMapOf<String, Any>("id" to "card-7", "cardIdentity" to "ident-7",
                "cardCurrency" to "USD", "state" to "Inactive")
        }
        val card = Gson().fromJson("{\"id\":\"card-7\",\"cardIdentity\":\"ident-7\",\"cardCurrency\":\"USD\"}", Card::class.java)
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null)
            .getScreen(ScreenType.CARD_ACTIVATION, CardBundleMapper.toBundle(card)))
        SignedInApp.await("the activation") { "Card activate rules" in SignedInApp.texts(home) }
        SignedInApp.type(home, "pancode_edit_text", "5555 5555 5555 4445")
        SignedInApp.clickMenuItem(home, "done")
        SignedInApp.await("the refusal") { "Activate card invalid number" in SignedInApp.texts(home) }
        assertEquals(null, SignedInApp.server.state()["activatedCards"])
        SignedInApp.type(home, "pancode_edit_text", "4111 1111 1111 1111")
        SignedInApp.clickMenuItem(home, "done")
        SignedInApp.await("the new PIN asked") { "Enter a new card PIN" in SignedInApp.texts(home) }
        assertEquals(setOf("ident-7"), SignedInApp.server.state()["activatedCards"])
    }
}
