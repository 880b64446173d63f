/*
 * Backs the purpose-of-use step. It listens on the shared verification flow for the Review state,
 * takes that step's fields, and emits ShowFields with the first and second field FieldUtils finds
 * and any saved form values. Values the view hands back are stored and re-emitted. Proceed
 * forwards the submitted values to the flow.
 */
package com.zenleza.mockup.verification.purposeofuse

import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.verification.parent.steps.FieldUtils
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Purpose of use step's view model
 */
internal class PurposeOfUseViewModel(private val flow: VerificationPresenter) :
    UpdatesViewModel<PurposeOfUseAction, PurposeOfUseUpdate>() {

    /**
     * Set by loadFields; lateinit throws if emitState reads it before the first Review state
     * arrives.
     */
    private lateinit var fields: List<VerificationField>
    /**
     * Replaced, not merged, on each FieldsChanged, and included in every later ShowFields.
     */
    private var formValues: Map<String, Any>? = null

    init {
        // Subscribes with an error handler and an item handler, leaving the completion handler at its default
        flow.getStateFor(StepAction.Review::class.java)
            .subscribeBy({ LogDispatcher.logMessage(it) }) { loadFields(it) }
            .bindToLifecycle()
    }

    private fun loadFields(requestStepFields: StepAction.Review) {
        val stepFields = requestStepFields.step.fields
        stepFields.requireNotNull()
        fields = stepFields
        emitState()
    }

    private fun emitState() {
        val firstFields = FieldUtils.findFirst(fields)
        val secondFields = FieldUtils.findSecond(fields)
        postViewUpdateDefault(
            PurposeOfUseUpdate.ShowFields(firstFields, secondFields, formValues)
        )
    }

    override fun handleAction(action: PurposeOfUseAction) {
        when (action) {
            is PurposeOfUseAction.FieldsChanged -> {
                formValues = action.values
                emitState()
            }
            is PurposeOfUseAction.Proceed -> flow.submitAllFields(action.fields)
        }
    }
}
