package com.zenleza.mockup.cardorder2

import com.google.gson.JsonParser
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.AddressEndpoints
import stubs.bank.CardsEndpoints
import stubs.bank.HomeEndpoints

/**
 * Ordering a card from home (its "add product" button): the new-product screen's "Order card" opens the
 * order's steps (ORDER_CARD_PARENT); a verified address and a delivery type are picked, the fee is quoted,
 * "Pay" places the order at the bank and its ways to pay are offered; it is paid from the wallet's balance.
 */
@RunWith(RobolectricTestRunner::class)
class CardOrderTest {

    @After
    fun stopBank() = SignedInApp.stop()

    /** Signs in a client with a verified London address and opens home's new-product screen. */
    private fun newProduct(): HomeActivity {
        val home = ShownScreens.signedInClient { server ->
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            AddressEndpoints.addresses(server.state())[1] = JsonParser.parseString("{\"addressId\":1,\"countryIsoCode\":\"826\","
                + "\"city\":\"London\",\"postalCode\":\"E1 6AN\",\"addressLine1\":\"1 High Street\",\"county\":\"Greater London\","
                + "\"isVerified\":true}").asJsonObject
        }
        SignedInApp.click(home, "add_product")
        return home
    }

    @Test
    fun aCardIsOrderedFromHomeAndPaidFromTheWallet() {
        val home = newProduct()
        SignedInApp.click(home, "action_button")
        SignedInApp.await("the address step") { "1 High Street" in SignedInApp.texts(home) }
        ShownScreens.tap(home, "1 High Street")
        // Both ways the bank delivers to the address are offered.
        SignedInApp.await("the delivery step") { SignedInApp.texts(home).containsAll(listOf("Royal Mail", "DHL Express")) }
        ShownScreens.tap(home, "Royal Mail")

        SignedInApp.await("the quoted fee") { "Pay $10.00" in SignedInApp.texts(home) }
        assertEquals(emptyMap<Int, String>(), CardsEndpoints.orders(SignedInApp.server.state()))
        SignedInApp.click(home, "payment_button")
        SignedInApp.await("the ways to pay") { "Choose how to pay" in SignedInApp.texts(home) }
        assertEquals(mapOf(701 to "usd/0"), CardsEndpoints.orders(SignedInApp.server.state()))
        // Paid from the wallet's USD balance: the bank takes the order's $10.00 from it.
        SignedInApp.clickText(home, "USD account")
        SignedInApp.await("the order paid") { "The card is ordered" in SignedInApp.texts(home) }
        assertEquals(1490.0, SignedInApp.demo().balance("USD"), 0.001)
    }

    @Test
    fun theTariffPricesTheCardAndItsDeliveryAndThePaidOrderShowsOnHome() {
        val home = newProduct()
        ShownScreens.tap(home, "EUR")
        SignedInApp.await("the card's prices") { SignedInApp.texts(home).containsAll(listOf("€0.00", "Card service: €2.00 a month")) }
        SignedInApp.click(home, "action_button")
        ShownScreens.tap(home, "1 High Street")
        // Each way of delivery shows its cost, which the quote then charges.
        SignedInApp.await("the delivery step") { "DHL Express" in SignedInApp.texts(home) }
        assertEquals(listOf("€10.00", "€35.00"), ShownScreens.texts(home, "cost"))
        ShownScreens.tap(home, "DHL Express")
        SignedInApp.await("the quoted fee") { "Pay €35.00" in SignedInApp.texts(home) }
        SignedInApp.click(home, "payment_button")
        SignedInApp.clickText(home, "EUR account")
        SignedInApp.await("the order paid") { "The card is ordered" in SignedInApp.texts(home) }
        assertEquals(215.0, SignedInApp.demo().balance("EUR"), 0.001)
        // Paid, the ordered card is on its way: home shows it awaiting delivery.
        val homeAgain = ShownScreens.closeResult(home)
        SignedInApp.await("the ordered card on home") { "Awaiting delivery" in SignedInApp.texts(homeAgain) }
        // With that card ordered, the next (in USD: one EUR card is ordered) is a second card: the screen names its price,
        // which the quote charges with the delivery.
        SignedInApp.click(homeAgain, "add_product")
        ShownScreens.tap(homeAgain, "USD")
        SignedInApp.await("the second card's price") { "$5.00" in SignedInApp.texts(homeAgain) }
        SignedInApp.click(homeAgain, "action_button")
        ShownScreens.tap(homeAgain, "1 High Street")
        ShownScreens.tap(homeAgain, "Royal Mail")
        SignedInApp.await("the quoted fee") { "Pay $15.00" in SignedInApp.texts(homeAgain) }
    }
}
