package com.zenleza.mockup.address

import com.zenleza.mockup.address.select.AddressListBuilder
import com.zenleza.mockup.address.select.PickAddressListItem
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The address picker's rules: which addresses it lists, under which headers. */
@RunWith(RobolectricTestRunner::class)
class AddressPickerTest {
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
