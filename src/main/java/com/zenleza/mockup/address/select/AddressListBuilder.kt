/*
 * Turns a list of addresses into the rows of a pick-address list, sorted into verified and
 * unverified groups under section headers. buildItems replaces all three lists on each call, and
 * addAddress then appends to the kept list, so it relies on a prior build. getItems returns that
 * same mutable list, so rows appended later show through any reference to it.
 */
package com.zenleza.mockup.address.select

import com.zenleza.mockup.card.R
import com.zenleza.mockup.core.domain.model.common.AddressInfo

internal class AddressListBuilder {

    private var items = mutableListOf<PickAddressListItem>()
    private var unverifiedAddresses = mutableListOf<AddressInfo>()
    private var verifiedAddresses = mutableListOf<AddressInfo>()

    fun getItems(): List<PickAddressListItem> = items

    fun buildItems(pickAddresses: List<AddressInfo>, isEnrollment: Boolean): List<PickAddressListItem> {
        // Each build splits the input afresh, so addAddress only knows about the unverified
        // addresses from the latest build.
        unverifiedAddresses = pickAddresses.filter { !it.isVerified }.toMutableList()
        verifiedAddresses = pickAddresses.filter { it.isVerified }.toMutableList()
        // In enrollment mode only verified addresses are listed, and a list without any becomes
        // the single EmptyVerifiedItem row.
        if (isEnrollment) {
            items = if (verifiedAddresses.isEmpty()) {
                listOf(PickAddressListItem.EmptyVerifiedItem).toMutableList()
            } else
                (
                        listOf(PickAddressListItem.Header(R.string.content_common_order_card_delivery_address)) +
                                toItems(verifiedAddresses) +
                                listOf(PickAddressListItem.VerifiedWarningItem)
                        ).toMutableList()
        } else
            items = when {
                // Example: verified [A], unverified [B] gives Header(verified), Data(A),
                // Header(unverified), Data(B).
                verifiedAddresses.isNotEmpty() && unverifiedAddresses.isNotEmpty() -> listOf(PickAddressListItem.Header(R.string.addresses_status_verified)) +
                        toItems(verifiedAddresses) + listOf(PickAddressListItem.Header(R.string.addresses_status_unverified)) +
                        toItems(unverifiedAddresses)
                // With no verified addresses the else branch runs, so an empty input still yields
                // a lone unverified header.
                verifiedAddresses.isNotEmpty() && unverifiedAddresses.isEmpty() -> listOf(PickAddressListItem.Header(R.string.addresses_status_verified)) +
                        toItems(verifiedAddresses)
                else -> listOf(PickAddressListItem.Header(R.string.addresses_status_unverified)) + toItems(unverifiedAddresses)
            }.toMutableList()
        return items
    }

    fun addAddress(address: AddressInfo) {
        // The header is appended at the end of items, only while no unverified address is known,
        // which after a non-enrollment build puts the new row under the unverified section.
        if (unverifiedAddresses.isEmpty()) {
            items.add(PickAddressListItem.Header(R.string.addresses_status_unverified))
        }
        unverifiedAddresses.add(address)
        items.add(PickAddressListItem.Data(address))
    }

    private fun toItems(addresses: List<AddressInfo>): List<PickAddressListItem> {
        return addresses.map {
            PickAddressListItem.Data(it)
        }
    }
}
