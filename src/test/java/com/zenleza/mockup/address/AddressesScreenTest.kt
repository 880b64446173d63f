package com.zenleza.mockup.address

import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.bank.AddressEndpoints

/**
 * The address list (ADDRESSES) from home: managed from the profile, where an address is added and
 * then edited through the address form (CREATE_ADDRESS), each kept by the bank as its fields were
 * typed; and picked for a card's delivery in the card activation, which shows the picked address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class AddressesScreenTest {

    @After
    fun stopBank() = SignedInApp.stop()

    private fun fill(home: android.app.Activity, region: String, city: String, postcode: String, address: String) {
        SignedInApp.type(home, "region_edittext", region)
        SignedInApp.type(home, "city_edittext", city)
        SignedInApp.type(home, "postcode_edittext", postcode)
        SignedInApp.type(home, "address_edittext", address)
        SignedInApp.click(home, "done")
    }

    private fun kept(field: String) = AddressEndpoints.addresses(SignedInApp.server.state()).values.map { it.get(field).asString }

    @Test
    fun theProfilesAddressListAddsAnAddressAndEditsIt() {
        val home = ShownScreens.signedInClient()
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "user_container")
        ShownScreens.tap(home, "Addresses")
        SignedInApp.click(home, "fab")
        fill(home, "Greater London", "London", "E1 6AN", "1 High Street")

        SignedInApp.await("the new address listed") { ShownScreens.texts(home, "addressBody") == listOf("1 High Street") }
        assertEquals(listOf("London"), kept("city"))
        assertEquals(listOf("Greater London"), kept("county"))
        assertEquals(listOf("E1 6AN"), kept("postalCode"))

        ShownScreens.tap(home, "1 High Street")
        assertEquals(listOf("London"), ShownScreens.texts(home, "city_edittext"))
        fill(home, "Greater London", "London", "E1 7AA", "2 High Street")

        SignedInApp.await("the edited address listed") { ShownScreens.texts(home, "addressBody") == listOf("2 High Street") }
        assertEquals(listOf("E1 7AA"), kept("postalCode"))
        assertEquals(listOf("2 High Street"), kept("addressLine1"))
    }

    @Test
    fun theCardActivationPicksAVerifiedAddressForTheDelivery() {
        val home = ShownScreens.signedInClient { server ->
            AddressEndpoints.addresses(server.state())[1] = JsonParser.parseString("{\"addressId\":1,\"countryIsoCode\":\"826\","
                + "\"city\":\"London\",\"postalCode\":\"E1 6AN\",\"addressLine1\":\"1 High Street\",\"county\":\"Greater London\","
                + "\"isVerified\":true}").asJsonObject
        }
        SignedInApp.click(home, "add_product")
        // The new-product pager's second page is the activation of a card already received.
        (SignedInApp.view(home, "viewpager") as ViewPager).currentItem = 1
        SignedInApp.click(home, "action_button")
        ShownScreens.tap(home, "Delivery address")

        ShownScreens.tap(home, "1 High Street")

        SignedInApp.await("the picked address on the activation") { "1 High Street" in ShownScreens.texts(home, "subtitle") }
        SignedInApp.view(home, "pancode_edit_text")
    }
}
