/*
 * Models the rows of the address picker list. getViewType maps each kind to the integer code that
 * PickAddressAdapter switches on when it creates and binds views.
 */
package com.zenleza.mockup.address.select

import com.zenleza.mockup.core.domain.model.common.AddressInfo

sealed class PickAddressListItem {

    object EmptyVerifiedItem : PickAddressListItem()
    object VerifiedWarningItem : PickAddressListItem()

    data class Header(val text: Int) : PickAddressListItem()
    data class Data(var data: AddressInfo) : PickAddressListItem()

    fun getViewType() = when (this) {
        EmptyVerifiedItem -> 1
        VerifiedWarningItem -> 0
        is Header -> 3
        is Data -> 2
    }
}
