/*
 * One verification step: its type, optional fields, and active and done flags.
 */
package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.payment.enrollment.document.VerificationField

data class VerificationStep(
    val type: VerificationStepType,
    val fields: List<VerificationField>? = null,
    val active: Boolean,
    val done: Boolean
) {

    /**
     * Steps with the same type are equal even when their fields or flags differ, and hashCode
     * matches.
     */
    override fun equals(other: Any?): Boolean {
        return other is VerificationStep && type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

}
