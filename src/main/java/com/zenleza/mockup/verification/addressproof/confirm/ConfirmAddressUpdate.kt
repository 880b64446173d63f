/*
 * What the view model can push to the confirm-address screen: a formatted address line, or the
 * proof field state.
 */
package com.zenleza.mockup.verification.addressproof.confirm

import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.payment.enrollment.document.VerificationField

sealed class ConfirmAddressUpdate : MvpContract.Stateful {
    class AddressUpdate(val address: String) : ConfirmAddressUpdate()
    class FieldUpdate(val field: VerificationField) : ConfirmAddressUpdate()
}
