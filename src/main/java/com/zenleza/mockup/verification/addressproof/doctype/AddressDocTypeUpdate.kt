/*
 * Updates the view model sends to AddressDocTypeFragment; cases with data are classes, and the two
 * without a payload are objects.
 */
package com.zenleza.mockup.verification.addressproof.doctype

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class AddressDocTypeUpdate : Stateful {
    class ShowOptions(val options: List<DocTypeOption>) : AddressDocTypeUpdate()
    class ShowSelectedDocType(val option: DocTypeOption) : AddressDocTypeUpdate()
    class ShowHint(val hint: String) : AddressDocTypeUpdate()
    object PermissionRequest : AddressDocTypeUpdate()
    object ShowBackIcon : AddressDocTypeUpdate()
}
