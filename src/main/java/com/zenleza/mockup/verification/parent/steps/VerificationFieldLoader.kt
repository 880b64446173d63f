/*
 * Turns verification states into field lookups through the repository: loadFields requests a
 * state's fields by its id and field names, and loadDependentField submits parent values and keeps
 * the returned field.
 */
package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.payment.enrollment.document.VerificationState
import io.reactivex.rxjava3.core.Single

class VerificationFieldLoader(private val verificationInteractor: VerificationRepository) {

    fun loadFields(state: VerificationState): Single<List<VerificationField>> = verificationInteractor.loadFields(state.id, state.fields.map { it.name })

    /**
     * Errors from submitForm pass through map untouched to the subscriber.
     */
    fun loadDependentField(verification: Verification, dependent: String, parentFields: Map<String, Any?>): Single<VerificationField> {
        // maps each response to its field
        return verificationInteractor.submitForm(verification.state.id, dependent, parentFields)
            .map { it.field }
    }

}
