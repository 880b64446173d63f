/*
 * Lists the inputs handleAction accepts: five singleton actions plus SelectOption, which carries
 * the chosen DocTypeOption.
 */
package com.zenleza.mockup.verification.addressproof.doctype

sealed class AddressDocTypeAction {
    object ShowOptions : AddressDocTypeAction()
    object TakePhoto : AddressDocTypeAction()
    object UploadDocument : AddressDocTypeAction()
    object ShowCameraPermission : AddressDocTypeAction()
    object RequestCameraPermission : AddressDocTypeAction()

    class SelectOption(val option: DocTypeOption) : AddressDocTypeAction()
}
