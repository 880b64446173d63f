/*
 * View states for the additional-info form: either Idle, or a FormState with twelve optional
 * fields and the latest entered values.
 */
package com.zenleza.mockup.verification.additionalinfo

import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.payment.enrollment.document.VerificationField

sealed class AdditionalInfoViewState : Stateful {
    object Idle : AdditionalInfoViewState()
    /**
     * Fields are positional. The view model fills them, first to twelfth, from
     * freelancerPurposeOfUse through otherOccupationField in its call order.
     */
    class FormState(
        val firstField: VerificationField?,
        val secondField: VerificationField?,
        val thirdField: VerificationField?,
        val fourthField: VerificationField?,
        val fifthField: VerificationField?,
        val sixthField: VerificationField?,
        val seventhField: VerificationField?,
        val eighthField: VerificationField?,
        val ninthField: VerificationField?,
        val tenthField: VerificationField?,
        val eleventhField: VerificationField?,
        val twelfthField: VerificationField?,
        val parentValues: Map<String, Any>?
    ) : AdditionalInfoViewState()
}
