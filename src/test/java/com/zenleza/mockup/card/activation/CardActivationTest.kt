package com.zenleza.mockup.card.activation

import com.google.gson.JsonParser
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.AddressEndpoints
import stubs.bank.HomeEndpoints

/**
 * Activating a received card from home: the delivered card's row opens its status (CARD_STATUS, with the delivery
 * address the bank holds), whose "activate" opens the activation (CARD_ACTIVATION); a number that fails its check
 * digit is refused on the phone and never sent; a valid one activates the card at the bank, which then asks for its PIN.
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
                "cardCurrency" to "USD", "state" to "Request", "deliveryAddressId" to 1)
            AddressEndpoints.addresses(server.state())[1] = JsonParser.parseString("{\"addressId\":1,\"countryIsoCode\":\"GB\","
                + "\"city\":\"London\",\"postalCode\":\"E1 6AN\",\"addressLine1\":\"1 High Street\",\"isVerified\":true}").asJsonObject
        }
        // The delivered card's row on home opens its status, whose "activate" opens the activation.
        SignedInApp.click(home, "first_card_container")
        SignedInApp.screen(home, "ConfirmationScreen")
        SignedInApp.text(home, "1 High Street")
        SignedInApp.click(home, "activate")
        SignedInApp.await("the activation") { "By activating the card, you accept the card terms." in SignedInApp.texts(home) }
        SignedInApp.type(home, "pancode_edit_text", "5555 5555 5555 4445")
        SignedInApp.clickMenuItem(home, "done")
        SignedInApp.await("the refusal") { "The card number is incorrect. Check it and try again." in SignedInApp.texts(home) }
        assertEquals(null, SignedInApp.server.state()["activatedCards"])
        SignedInApp.type(home, "pancode_edit_text", "4111 1111 1111 1111")
        SignedInApp.clickMenuItem(home, "done")
        SignedInApp.await("the new PIN asked") { "Enter a new card PIN" in SignedInApp.texts(home) }
        assertEquals(setOf("ident-7"), SignedInApp.server.state()["activatedCards"])
    }
}
