/*
 * Builds the confirm-address screen state from the shared verification flow and routes the
 * screen's actions. On creation it subscribes to the flow's Submit and Reset states. Submits
 * become one comma-joined address line, and resets become the proof-file field whose validity
 * drives the error banner. Actions either ask the flow to open the residency step or move the
 * child router to the document-type screen.
 */
package com.zenleza.mockup.verification.addressproof.confirm

import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.verification.parent.steps.FieldUtils
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.parent.steps.VerificationStep
import com.zenleza.mockup.verification.parent.steps.VerificationStepType
import ru.terrakok.cicerone.Router

class ConfirmAddressViewModel(
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val flow: VerificationPresenter
) : UpdatesViewModel<ConfirmAddressAction, ConfirmAddressUpdate>() {

    init {
        // Both subscriptions are bound to this view model's lifecycle, so they start as soon as it
        // is constructed.
        flow.getStateFor(StepAction.Submit::class.java).subscribe { renderAddress(it) }.bindToLifecycle()

        flow.getStateFor(StepAction.Reset::class.java).subscribe {
            // Expects the reset step to carry a field list containing a proof-file field.
            val proofField = FieldUtils.findProofFile(it.step.fields.notNull()).notNull()
            postViewUpdate(ConfirmAddressUpdate.FieldUpdate(proofField))
        }.bindToLifecycle()
    }

    override fun handleAction(action: ConfirmAddressAction) {
        when (action) {
            ConfirmAddressAction.OpenDocumentAction -> openDocumentPicker()
            ConfirmAddressAction.ResidencyAction -> openResidencyStep()
        }
    }

    private fun openResidencyStep() {
        flow.openStep(VerificationStepType.RESIDENCY)
    }

    private fun openDocumentPicker() {
        val screen = screenFactory.getScreen(ScreenType.VERIFICATION_ADDRESS_DOC_TYPE)
        router.navigateTo(screen)
    }

    /**
     * The region text is the label of the option matching the stored id. Street, city, postcode
     * and country are used only when their values are Strings; a missing field or a non-String
     * value becomes null.
     */
    private fun renderAddress(action: StepAction.Submit) {
        val fields = action.step.fields
        var region: String? = null
        (fields?.let { FieldUtils.findRegionField(it) }?.let { field ->
            // only a positive numeric value refers to a region option
            val regionId = (field.value as? Int)?.takeIf { it > 0 }
            region = field.options?.firstOrNull { it.value == regionId }?.text
        })

        val street = fields?.let { FieldUtils.findStreetField(it) }?.value as? String
        val city = fields?.let { FieldUtils.findCityField(it) }?.value as? String
        val index = fields?.let { FieldUtils.findPostcodeField(it) }?.value as? String
        val country = fields?.let { FieldUtils.findCountryField(it) }?.value as? String

        // Nulls and empty strings are dropped, and joinToString uses ", ". For example, region
        // "North", street "1 Main St", city null, postcode "" and country "X" give "North, 1 Main
        // St, X".
        val addressString = listOf(region, street, city, index, country).filter { !it.isNullOrEmpty() }.joinToString()
        // Posted even when every part is missing, which yields an empty address line.
        postViewUpdate(ConfirmAddressUpdate.AddressUpdate(addressString))}
}
