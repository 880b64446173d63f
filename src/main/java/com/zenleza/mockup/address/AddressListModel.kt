/*
 * Keeps the addresses split into verified and unverified groups and flattens them into one row
 * list for display, with a section header before each non-empty group, or a lone empty row when
 * both groups are empty. Adding and removing edit the group chosen by the address's isVerified
 * flag and then rebuild the whole row list through buildItems. updateAddress instead patches a
 * single row in place without rebuilding.
 */
package com.zenleza.mockup.address

import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.drawable3.StringResources

public final class AddressListModel {

    /**
     * Holds the last row list built by buildItems; updateAddress edits it in place and returns
     * this same list.
     */
    private var addressItems: MutableList<AddressesListItem> = ArrayList()

    private var unverifiedAddresses: MutableList<AddressInfo> = ArrayList()

    private var verifiedAddresses: MutableList<AddressInfo> = ArrayList()

    public final fun addAddress(address: AddressInfo): List<AddressesListItem> {
        if (address.isVerified) verifiedAddresses.add(address) else unverifiedAddresses.add(address)
        return this.buildItems(verifiedAddresses, unverifiedAddresses)
    }

    /**
     * Replaces both groups with mutable copies of the given lists, so later add and remove calls
     * work on the state passed here. Example: 2 verified and 1 unverified addresses give 5 rows:
     * verified header, 2 data rows, unverified header, 1 data row.
     */
    public final fun buildItems(
        verifiedAddresses: List<AddressInfo>,
        unverifiedAddresses: List<AddressInfo>,
    ): List<AddressesListItem> {
        this.unverifiedAddresses = unverifiedAddresses.toMutableList()
        this.verifiedAddresses = verifiedAddresses.toMutableList()
        addressItems = when {
            verifiedAddresses.isNotEmpty() && unverifiedAddresses.isNotEmpty() -> (listOf(AddressesListItem.Header(StringResources.addresses_status_verified)) + this.toItems(verifiedAddresses) + AddressesListItem.Header(
                StringResources.addresses_status_unverified
            ) + this.toItems(unverifiedAddresses)).toMutableList()
            // With both groups empty, the list holds only the empty row and no headers.
            verifiedAddresses.isEmpty() && unverifiedAddresses.isEmpty() -> listOf(AddressesListItem.EmptyItem).toMutableList()
            verifiedAddresses.isNotEmpty() && unverifiedAddresses.isEmpty() -> (listOf(AddressesListItem.Header(StringResources.addresses_status_verified)) + this.toItems(verifiedAddresses)).toMutableList()
            else -> (listOf(AddressesListItem.Header(StringResources.addresses_status_unverified)) + this.toItems(unverifiedAddresses)).toMutableList()
        }
        return addressItems
    }

    public final fun removeAddress(address: AddressInfo): List<AddressesListItem> {
        if (address.isVerified) verifiedAddresses.remove(address) else unverifiedAddresses.remove(address)
        return this.buildItems(verifiedAddresses, unverifiedAddresses)
    }

    public final fun updateAddress(address: AddressInfo): List<AddressesListItem> {
        // Looks only at data rows (view type 3) and matches them by AddressInfo equality; when
        // nothing matches, the index is -1 and the early return leaves all state unchanged.
        val dataItem =
            addressItems.filter { it.getViewType() == 3 }.firstOrNull { (it as AddressesListItem.Data).data == address }
        val index = addressItems.indexOfFirst { it == dataItem }
        // Position 0 always holds a header or the empty item, never an address
        if (index <= 0) return addressItems
        addressItems[index] = AddressesListItem.Data(address)
        if (address.isVerified) {
            verifiedAddresses[verifiedAddresses.indexOf(address)] = address
        } else {
            unverifiedAddresses[unverifiedAddresses.indexOf(address)] = address
        }
        return addressItems
    }

    private fun toItems(list: List<AddressInfo>): List<AddressesListItem> {
        return list.map { AddressesListItem.Data(it) }
    }
}
