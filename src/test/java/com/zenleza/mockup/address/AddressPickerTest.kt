package com.zenleza.mockup.address

import com.zenleza.mockup.account.address.PostalAddress
import com.zenleza.mockup.address.select.AddressListBuilder
import com.zenleza.mockup.address.select.PickAddressListItem
import com.zenleza.mockup.address2.AccountRepository
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.network.SignedInBank
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** The address picker's data: a new address is created on the bank's stand-in, read back and listed by the picker's rules. */
@RunWith(RobolectricTestRunner::class)
class AddressPickerTest {
    private val server = SignedInBank.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun aCreatedAddressIsListedAsUnverifiedAndAnUnknownOneIsRefused() {
        val address = PostalAddress.Builder().setAddressLine1("1 High Street").setCity("London")
            .setPostalCode("SW1A 1AA").setCountryIsoCode("826").setCounty("Greater London").build()
        val id = AccountRepository().countMatches(address).blockingGet()

        val repository = AddressRepository()
        val read = repository.getItemById(id).blockingGet()
        assertEquals("London", read.city)
        assertEquals("826", read.countryIsoCode)

        val items = AddressListBuilder().buildItems(repository.getItems().blockingGet(), false)
        assertEquals(listOf(PickAddressListItem.Header(com.zenleza.mockup.card.R.string.addresses_status_unverified), PickAddressListItem.Data(read)), items)

        repository.getItemById(id + 100).test().awaitDone(10, TimeUnit.SECONDS)
            .assertError { it is ApiException && it.message == "The address was not found" }
    }

    @Test
    fun enrollmentListsOnlyVerifiedAddressesAndAddedOnesGoUnderOneUnverifiedHeader() {
        fun address(id: Int, verified: Boolean) = AddressInfo(addressId = id, countryIsoCode = "826", city = "London",
            postalCode = "E1", addressLine1 = "$id Road", county = "", isVerified = verified)
        val verifiedHeader = PickAddressListItem.Header(com.zenleza.mockup.card.R.string.addresses_status_verified)
        val unverifiedHeader = PickAddressListItem.Header(com.zenleza.mockup.card.R.string.addresses_status_unverified)

        assertEquals(listOf(PickAddressListItem.EmptyVerifiedItem), AddressListBuilder().buildItems(listOf(address(1, false)), true))
        assertEquals(
            listOf(PickAddressListItem.Header(com.zenleza.mockup.card.R.string.content_common_order_card_delivery_address),
                PickAddressListItem.Data(address(2, true)), PickAddressListItem.VerifiedWarningItem),
            AddressListBuilder().buildItems(listOf(address(1, false), address(2, true)), true))

        val builder = AddressListBuilder()
        builder.buildItems(listOf(address(2, true)), false)
        builder.addAddress(address(3, false))
        builder.addAddress(address(4, false))
        assertEquals(listOf(verifiedHeader, PickAddressListItem.Data(address(2, true)), unverifiedHeader,
            PickAddressListItem.Data(address(3, false)), PickAddressListItem.Data(address(4, false))), builder.getItems())
    }
}
