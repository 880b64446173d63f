/*
 * Runs the identity-proof step by listening to the presenter's Open step state, keeping the latest
 * verification fields and turning UI actions into view updates, navigation or presenter calls.
 * Field lists come from the Open state or a form update and replace the stored list. Every emit
 * method reads that stored list, so it must be set before the view is shown or any action uses it.
 * The agreement field decides whether the dialog or the session URL is posted first.
 */
package com.zenleza.mockup.verification.proofofidentity

import android.net.Uri
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.exceptions2.SecurityException
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.parent.steps.biometricalAgreement
import com.zenleza.mockup.verification.parent.steps.garsavexSession
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit

class GarsavexViewModel(
    private val flow: VerificationPresenter,
    private val crashlyticsDelegate: ErrorHandler,
    private val screenFactory: ScreenFactory,
    private val router: Router
) : UpdatesViewModel<Action, ProofOfIdentityUpdate>() {

    /**
     * Set by the Open state stream or a successful form update, and read unchecked by
     * emitDocument, emitFieldValue, submitFields and ConfirmSelectionAction.
     */
    private lateinit var fields: List<VerificationField>
    /**
     * Values from the last SelectDocumentAction, passed into the dialog; null until one arrives.
     */
    private var formData: Map<String, Any>? = null

    /**
     * Shared by both failing paths of fetchFields, and reset to 0 only when it reaches 5.
     */
    private var retryCount = 0

    init {
        // A visible, editable agreement field means the user must answer the dialog first;
        // otherwise the session URL goes straight to the view. A stream error posts a reset
        // instead.
        flow.getStateFor(StepAction.Open::class.java)
            .subscribeBy(onError = {
                postReset()
            }, onNext = {
                it.step.fields.requireNotNull().apply {
                    fields = this
                }

                if (fields.biometricalAgreement().requireNotNull().isVisibleAndEditable) {
                    emitDocument()
                } else {
                    emitFieldValue(fields)
                }
            }).bindToLifecycle()
    }

    // Reloads the fields with an exponentially growing delay, at most 5 retries in a row
    private fun fetchFields(delaySeconds: Int) {
        flow.fieldsToVerify
            // A failed load waits too, or the retries below would all run at once.
            .delay(delaySeconds.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread(), true)
            .doProgressDialogOnLifecycle()
            .subscribeMaybe(onError = {
                if (retryCount == 5) {
                    retryCount = 0
                    // The count resets so a later reload starts again from a 1-second delay.
                    postViewUpdate(ProofOfIdentityUpdate.Failed)
                } else {
                    // Counts 0 to 4 give delays of 1, 2, 4, 8 and 16 seconds. Because of the
                    // post-increment, the failure after the 16-second retry finds the count at 5
                    // and stops.
                    val newDelay = 1.shl(retryCount++)
                    LogDispatcher.logThrowable("Retrying with delay: $newDelay")
                    fetchFields(newDelay)
                }
            },
                onSuccess = {
                    if (it.all { field -> field.isComplete }) {
                        submitFields()
                    } else {
                        // Incomplete fields after the last retry are still submitted, so this
                        // branch never posts Failed.
                        if (retryCount == 5) {
                            retryCount = 0
                            submitFields()
                        } else {
                            val newDelay = 1.shl(retryCount++)
                            LogDispatcher.logThrowable("Retrying with delay: $newDelay")
                            fetchFields(newDelay)
                        }
                    }
                }).bindToLifecycle()
    }

    /**
     * Marks every stored field valid and filled, saves them and lets the presenter advance. It
     * uses the stored fields, not the list fetchFields just loaded.
     */
    private fun submitFields() {
        fields.map {
            it.copy(
                isValid = true,
                hasValue = true
            )
        }.requireNotNull()
            .also { verificationFields ->
                flow.saveFields(verificationFields)
                flow.continueOrSubmit()
            }

    }

    /**
     * Both the session field and its URL are run through requireNotNull before the URL is posted.
     */
    private fun emitFieldValue(fields: List<VerificationField>) {
        fields.garsavexSession()
            .requireNotNull()
            .garsavexSessionUrl
            .requireNotNull()
            .let {
                postViewUpdateImmediately(
                    ProofOfIdentityUpdate.SessionUrl(
                        it
                    )
                )
            }
    }

    private fun openWebView(url: String) {
        // The page config travels in a new scope keyed by the TypeToken<PageConfig> string, and
        // only the scope id goes into the screen's bundle.
        val scope = createScope {
            val config = PageConfig(url = url)
            set(object : TypeToken<PageConfig>() {}.toString(), config)
        }
        router.navigateTo(screenFactory.getScreen(ScreenType.WEB_VIEW, scope.id.toBundle()))
    }

    private fun submitForm(formData: Map<String, Any>) {
        // On success the new list replaces fields, then the dialog and the session URL are both
        // posted. On failure only the error message is posted and the old fields stay.
        flow.updateFields(formData)
            .doProgressDialogOnLifecycle()
            .subscribeMaybe({ list ->
                fields = list
                emitDocument()
                emitFieldValue(fields)
            }, { error ->
                postMessage(error.message)
            }).bindToLifecycle()
    }

    /**
     * Posts the agreement dialog with the current formData, which is null until a document has
     * been selected.
     */
    private fun emitDocument() {
        fields.biometricalAgreement()
            .requireNotNull()
            .let {
                postViewUpdateImmediately(
                    ProofOfIdentityUpdate.ErrorDialog(
                        it,
                        formData
                    )
                )
            }
    }

    public override fun handleAction(action: Action) {
        // Singleton actions are matched by equality and data-carrying ones by type; any other
        // action throws through error.
        when {
            action == Action.ReloadFieldsAction -> fetchFields(0)
            action == Action.DeprecatedSdkAction -> {
                postViewUpdate(ProofOfIdentityUpdate.DeprecatedSdk)
                crashlyticsDelegate.handleError(SecurityException("This version of Garsavex SDK is deprecated"))
            }
            action == Action.OpenMarketAction -> {
                postViewUpdate(
                    ProofOfIdentityUpdate.OpenUri(
                        Uri.parse(
                            "market://details?id=org.example.app"
                        )
                    )
                )
            }
            action == Action.ConfirmSelectionAction -> {
                emitFieldValue(fields)
            }
            action == Action.AgreementErrorAction -> {
                postMessage(
                    getString(
                        StringResources.verification_proof_of_identity_agreement_error
                    )
                )
            }
            action is Action.SubmitFormAction -> {
                submitForm(action.values)
            }
            action is Action.SelectDocumentAction -> {
                // The values are kept so that later dialogs, including the one from onCreateShown,
                // carry them.
                formData = action.values
                emitDocument()
            }
            action is Action.OpenWebViewAction -> openWebView(action.url)
            else -> error("Unsupported action in ProofOfIdentitySelectDocumentViewModel")
        }
    }

    override fun onCreateShown() {
        super.onCreateShown()
        // Re-posts the dialog each time the view is shown, so fields must already hold a list from
        // the Open state.
        emitDocument()
    }
}
