/*
 * Names the two choices on the photo accept screen: keep or discard.
 */
package com.zenleza.mockup.verification.addressproof.accept

sealed class AddressPhotoAcceptAction {
    object Accept : AddressPhotoAcceptAction()
    object Discard : AddressPhotoAcceptAction()
}
