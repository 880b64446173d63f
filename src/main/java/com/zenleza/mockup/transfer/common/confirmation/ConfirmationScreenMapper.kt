/*
 * Picks the navigation screen for a confirmation from the payment result and the chosen
 * verification method.
 */
package com.zenleza.mockup.transfer.common.confirmation

import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.navigation4.ScreenType

class ConfirmationScreenMapper(
    private val paymentData: ConfirmationResult,
    private val confirmationType: VerificationMethod
) {

    fun getScreenType(): ScreenType = with(paymentData) {
        when (this) {
            is ConfirmationResult.PaymentListResult -> with(confirmationType) {
                // For a list result, SMS, PUSH and SCA each map to their own screen; any other
                // method throws NotImplementedError when getScreenType runs.
                when (this) {
                    VerificationMethod.SMS -> ScreenType.V2_PAYMENT_CONFIRMATION
                    VerificationMethod.PUSH -> ScreenType.V2_PUSH_PAYMENT_CONFIRMATION
                    VerificationMethod.SCA -> ScreenType.SCA_PAYMENT_WAITING_CONFIRMATION
                    else -> throw NotImplementedError()
                }
            }
        }
    }
}
