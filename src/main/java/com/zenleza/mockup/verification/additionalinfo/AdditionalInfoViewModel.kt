/*
 * Drives the additional-info verification form from the shared VerificationPresenter. It keeps the
 * fields of each Edit step state and the latest entered values, and republishes a FormState
 * whenever either changes. handleAction sends submissions and dependent-field loads to the
 * presenter and opens support through the router. The last dependency load is kept as a Runnable
 * so that Refresh can repeat it. A second subscription turns HintSubtitle errors into messages.
 */
package com.zenleza.mockup.verification.additionalinfo

import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.parent.steps.freelancerHowWillUse
import com.zenleza.mockup.verification.parent.steps.freelancerHowWillUseEmployer
import com.zenleza.mockup.verification.parent.steps.freelancerIndustryType
import com.zenleza.mockup.verification.parent.steps.freelancerMonthlyIncome
import com.zenleza.mockup.verification.parent.steps.freelancerOtherIndustryType
import com.zenleza.mockup.verification.parent.steps.freelancerPurposeOfUse
import com.zenleza.mockup.verification.parent.steps.freelancerPurposeOfUseEmployer
import com.zenleza.mockup.verification.parent.steps.freelancerPurposeOfUseGoodsPlatform
import com.zenleza.mockup.verification.parent.steps.freelancerPurposeOfUseGoodsType
import com.zenleza.mockup.verification.parent.steps.freelancerPurposeOfUseOther
import com.zenleza.mockup.verification.parent.steps.occupationField
import com.zenleza.mockup.verification.parent.steps.otherOccupationField
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.StepLabel
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.terrakok.cicerone.Router

class AdditionalInfoViewModel(
    private val flow: VerificationPresenter,
    private val activityRouter: Router,
    private val screenFactory: ScreenFactory,
    private val userRepository: ProfileSource
) : UpdatesViewModel<AdditionalInfoAction, AdditionalInfoViewState>() {

    /**
     * Set on every Edit state. publishFormState reads it, so it must not run before the first Edit
     * state arrives, or the lateinit access throws.
     */
    private lateinit var fields: List<VerificationField>
    // Last dependency request, repeated on Refresh
    private var pendingAction: Runnable? = null
    /**
     * Latest values from ValuesChanged, passed through into FormState; null until the first such
     * action.
     */
    private var parentValues: Map<String, Any>? = null

    init {
        bindToLifecycle(
            flow.getStateFor(StepAction.Edit::class.java)
                .subscribeBy(ErrorLogger) {
                    val user = userRepository.getProfile().requireNotNull()
                    // Idle is posted for a completed questionnaire, yet the lines below still
                    // store the fields and publish a FormState in the same emission.
                    if (user.questionaryComplete) {
                        postViewUpdate(AdditionalInfoViewState.Idle)
                    }
                    val stepFields = it.step.fields.requireNotNull()
                    fields = stepFields
                    publishFormState()
                }
        )

        bindToLifecycle(
            flow.observeErrors()
                .ofType(StepLabel.DetailLabel.HintSubtitle::class.java)
                .subscribeBy({
                    showMessage(ResourceUtils.getString(StringResources.error_common_unknown))

                    LogDispatcher.logMessage(it.message)
                }) {
                    postMessage(it.text)
                }
        )
    }

    private fun scheduleDependentUpdate(action: AdditionalInfoAction.FieldDependencyRequest) {
        // Capturing the request means a later Refresh resends these same field names and parent
        // values, not the current parentValues.
        val task: Runnable = Runnable {
            flow.loadRemoteFields(action.dependentFieldNames, action.parentValues)
        }

        // Stored before it runs, so the newest request replaces any earlier one as the one Refresh
        // repeats.
        pendingAction = task
        task.run()
    }

    private fun publishFormState() {
        postViewUpdateDefault(
            AdditionalInfoViewState.FormState(
                fields.freelancerPurposeOfUse(),
                fields.freelancerPurposeOfUseEmployer(),
                fields.freelancerPurposeOfUseGoodsType(),
                fields.freelancerPurposeOfUseGoodsPlatform(),
                fields.freelancerPurposeOfUseOther(),
                fields.freelancerHowWillUse(),
                fields.freelancerHowWillUseEmployer(),
                fields.freelancerMonthlyIncome(),
                fields.freelancerIndustryType(),
                fields.freelancerOtherIndustryType(),
                fields.occupationField(),
                fields.otherOccupationField(),
                parentValues
            )
        )
    }

    override fun handleAction(action: AdditionalInfoAction) {
        // Refresh and ContactSupport are singletons and are matched by identity; the other actions
        // are matched by type.
        when {
            action === AdditionalInfoAction.Refresh -> {
                postDismiss()

                // With no earlier FieldDependencyRequest, or after onCleared, this is null and
                // Refresh only dismisses.
                val task = pendingAction
                task?.run()
            }

            action === AdditionalInfoAction.ContactSupport -> {
                activityRouter.navigateTo(screenFactory.getScreen(ScreenType.SUPPORT_VERIFICATION))
            }
            action is AdditionalInfoAction.FieldDependencyRequest -> {
                scheduleDependentUpdate(action)
            }
            action is AdditionalInfoAction.SubmitFields -> {
                flow.submitAllFields(action.fields)
            }
            action is AdditionalInfoAction.ValuesChanged -> {
                // This is the only path that changes parentValues; fields stay as the last Edit
                // state set them.
                parentValues = action.values
                publishFormState()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Drops the stored Runnable, which holds the last request and the presenter.
        pendingAction = null
    }

    /**
     * Error handler for the Edit-state subscription: it logs the failure so it is not left
     * unhandled.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            LogDispatcher.logMessage(error)
        }
    }
}
