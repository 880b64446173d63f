/*
 * Handles the continue action of the how-account-was-used step by recording in preferences that
 * the new terms were confirmed and then asking the verification presenter to advance. At
 * construction it subscribes to the Finish step state only to surface failures, showing a generic
 * error and logging the message. The subscription is tied to the view model's lifecycle.
 */
package com.zenleza.mockup.verification.rekyc.howused

import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import io.reactivex.rxjava3.kotlin.subscribeBy

internal class HowAccountWasUsedViewModel(
        private val flow: VerificationPresenter
) : UpdatesViewModel<HowAccountWasUsedAction, UpdateBase>() {

    init {
        bindToLifecycle(flow.getStateFor(StepAction.Finish::class.java)
                .subscribeBy(onError = {
                    showMessage(ResourceUtils.getString(StringResources.error_common_unknown))
                    LogDispatcher.logMessage(it.message)
                }))
    }

    private fun completeConfirmation() {
        // The flag is written before advancing, so it stays set even if advancing fails.
        PreferencesHelper.putBoolean(ResourceUtils.appContext(), "sole_trader_confirm_new_terms", true)
        flow.continueOrSubmit()
    }

    override fun onAction(action: HowAccountWasUsedAction) {
        when (action) {
            is HowAccountWasUsedAction.ContinueAction -> completeConfirmation()
        }
    }
}
