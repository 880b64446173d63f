/*
 * The single state the step shows: two dropdown definitions, either possibly null, plus previously
 * entered values, null until saved.
 */
package com.zenleza.mockup.verification.purposeofuse

import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.mvp.arch.state.Stateful

internal sealed class PurposeOfUseUpdate : Stateful {
    class ShowFields(val firstFields: VerificationField?,
                     val secondFields: VerificationField?,
                     val values: Map<String, @JvmSuppressWildcards Any>?)
        : PurposeOfUseUpdate()
}
