/*
 * Two user intents on the confirm-address screen: editing residency, or choosing a proof document.
 */
package com.zenleza.mockup.verification.addressproof.confirm

sealed class ConfirmAddressAction {
    object ResidencyAction : ConfirmAddressAction()
    object OpenDocumentAction : ConfirmAddressAction()
}
