/*
 * Applies a batch of updated fields to a Verification and returns an updated copy. Each field
 * replaces its namesake inside the step that holds it, and changed steps get their done flag
 * recomputed. The state takes the short forms of the updates, and the full field list is merged.
 */
package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.payment.enrollment.document.ShortRemoteField
import com.zenleza.mockup.payment.enrollment.document.VerificationField

internal class VerificationMerger {

    fun mergeFields(verification: Verification, fields: List<VerificationField>) : Verification {
        val newSteps = ArrayList<VerificationStep>()
        val stateChanges = ArrayList<ShortRemoteField>()

        for (newField in fields) {

            stateChanges.add(newField.toShortRemoteField())

            // Updated copies in newSteps are searched first, so several fields of one step build
            // on each other. A field held by no step still reaches the state and the full field
            // list.
            val oldStep = newSteps.firstOrNull { it ->
                it.fields?.any { it.name == newField.name } ?: false
            } ?: verification.steps.firstOrNull { it ->
                it.fields?.any { it.name == newField.name } ?: false
            }
            if (oldStep != null) {
                val stepFields = oldStep.fields
                Preconditions.requireNotNull(stepFields)
                val step = oldStep.copy(fields = FieldUtils.replaceField(stepFields!!, newField))
                newSteps.remove(oldStep)
                newSteps.add(step)
            }
        }

        // update done
        val mergedSteps = ArrayList<VerificationStep>()
        for (oldStep in verification.steps) {
            // Steps keep their original order. A changed step's done becomes true when all its
            // fields are complete or it has none.
            val newStep = newSteps.firstOrNull { it.type == oldStep.type } // get merged step
            val mergedStep = newStep?.let { step ->
                val done = step.fields?.all { it.isComplete } ?: true
                step.copy(done = done)
            }
            mergedSteps.add(mergedStep ?: oldStep)
        }

        // update state
        // remove duplicates from old state
        // add all new fields to old state
        val mergedStateFields = verification.state.fields.minus(stateChanges).plus(stateChanges)
        val mergedState = verification.state.copy(fields = mergedStateFields)

        // merge field list
        val mergedFields = FieldUtils.mergeFieldLists(verification.fullFields, fields)

        return verification.copy(mergedState, mergedSteps, mergedFields)
    }
}
