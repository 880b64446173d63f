/*
 * Row kinds for the address list, each identified by a numeric view type; AddressListModel finds
 * data rows by type 3.
 */
package com.zenleza.mockup.address

import com.zenleza.mockup.core.domain.model.common.AddressInfo

sealed class AddressesListItem {

    fun getViewType(): Int = when (this) {
        EmptyItem -> 2
        is Header -> 4
        is Data -> 3
    }

    data class Data(val data: AddressInfo) : AddressesListItem()

    object EmptyItem : AddressesListItem()

    data class Header(val text: Int) : AddressesListItem()
}
