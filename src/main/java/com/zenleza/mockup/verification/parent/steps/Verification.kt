/*
 * Holds a verification's state, its steps and its full field list; fromSteps builds one from steps
 * alone, with a fixed empty-list state and no full fields.
 */
package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.payment.enrollment.document.VerificationState

data class Verification(val state: VerificationState, val steps: List<VerificationStep>, val fullFields: List<VerificationField>) {
    companion object {
        fun fromSteps(steps: List<VerificationStep>) : Verification {
            return Verification(state = VerificationState("", null, emptyList()),
                fullFields = emptyList(),
                steps = steps)
        }
    }
}
