/*
 * Runs a code-entry screen that confirms a phone number or email address. onRestoreState loads the
 * session id and contact, then sets the title and hint text for the current navigateAction.
 * Requests to send and check codes split on navigateAction: VERIFICATION_PHONE_V2,
 * VERIFICATION_EMAIL_V2 and CREATE_PHONE_SETTINGS use contactsInteractor (getSessionId,
 * startSession), and the other actions use interactor (loadWallets, searchAccounts). Each
 * successful send replaces sessionId, which later code checks read and onSaveInstanceState keeps.
 * A successful check ends in showSuccessAndExit, which picks the exit route for the action.
 */
package com.zenleza.mockup.contactconfirm

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.repository2.AccountLoader
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.exceptions.ApiErrorException
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.contact.ConfirmContactRequestBody
import com.zenleza.mockup.contact.SetUserContactResponse
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.verification3.CodeEntryView
import com.zenleza.mockup.verification3.CompletionPresenter
import com.zenleza.mockup.verification3.SessionRepository
import com.zenleza.mockup.verification3.VerificationView
import com.zenleza.mockup.calls.contact.CallInfo
import com.zenleza.mockup.confirm.ConfirmationParams
import com.zenleza.mockup.confirm.VerificationType

internal class VerificationPresenter(
    private val view: CodeEntryView,
    private val interactor: AccountLoader,
    private val contactsInteractor: SessionRepository,
    private val navigator: CompletionPresenter,
    private val userRepository: ProfileSource,
    private val resultRepository: ServiceLocator
) : BasePresenter(), VerificationView {

    /**
     * Assigned in onRestoreState and replaced after each successful send or restored result;
     * reading it before onRestoreState runs throws UninitializedPropertyAccessException, so every
     * request path depends on that call coming first.
     */
    private lateinit var sessionId: String
    /**
     * Set once from the call arguments; it is the address that sendCodeToContact sends codes to
     * and the text the V1/V2 hints show.
     */
    private lateinit var contact: String

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        val callData = CallInfo.fromBundle(args)
        // A saved session id wins over the arguments, so a session started by a resend is kept
        // when the screen is recreated; the run block's last expression, the asserted argument
        // value, is the fallback.
        sessionId = savedState?.getString(
            INSTANCE_STATE_SESSION_ID
        ) ?: run {
            val storedSessionId = callData.sessionId
            assertNotNull(storedSessionId)
        }
        val storedContact = callData.contact
        contact = assertNotNull(storedContact)

        // The missedCall flag from the arguments controls whether the view is enabled.
        view.setEnabled(callData.missedCall)

        // Chooses the title and hint text for each action; any other action leaves both unset.
        when (navigateAction) {
            NavigationAction.CONTACT_PHONE_VERIFY,
            NavigationAction.CONTACT_PHONE_SETTINGS,
            NavigationAction.CREATE_PHONE_SETTINGS -> {
                view.showAttempts(StringResources.settings_phone_verification_title)
                val template = ResourceUtils.getString(StringResources.settings_phone_verification_help)
                // Phone settings flows show the profile's mobile number and use the passed contact
                // only when the profile or number is null; the email settings case below falls
                // back to an empty string instead.
                val description = String.format(template, userRepository.profile?.mobilePhone ?: contact)
                view.showCodeHint(description)
            }

            NavigationAction.CONTACT_EMAIL_SETTINGS -> {
                view.showAttempts(StringResources.email_verify)
                val template = ResourceUtils.getString(StringResources.settings_email_verification_help)
                val description: String = String.format(template, userRepository.profile?.email ?: "")
                view.showCodeHint(description)
            }

            NavigationAction.VERIFICATION_EMAIL_V2 -> {
                view.showAttempts(StringResources.email_verify)
                val template = ResourceUtils.getString(StringResources.settings_email_verification_help)
                val description = String.format(template, contact)
                view.showCodeHint(description)
            }
            NavigationAction.VERIFICATION_PHONE_V1,
            NavigationAction.VERIFICATION_PHONE_V2 -> {
                view.showAttempts(StringResources.settings_phone_verification_title)
                val template = ResourceUtils.getString(StringResources.settings_phone_verification_help)
                val description = String.format(template, contact)
                view.showCodeHint(description)
                // Only the two phone verification actions also pass the formatted description to
                // setListener.
                view.setListener(ConfirmationParams(descriptionText = description))
            }
            NavigationAction.VERIFICATION_EMAIL_V1 -> {
                view.showAttempts(StringResources.email_verify)
                val template = ResourceUtils.getString(StringResources.settings_email_verification_help)
                val description = String.format(template, contact)
                view.showCodeHint(description)
            }
            else -> {
            }
        }
    }

    /**
     * Always asks for an SMS, whatever the action or the view's current type.
     */
    override fun showCodeSent() {
        sendCodeToContact(VerificationMethod.SMS)
    }

    override fun close() {
        navigator.close()
    }

    override fun showResendOption() {}

    override fun onResume() {
        super.onResume()
        // On every resume, checks whether another screen left a result under the contact
        // confirmation key.
        restoreResult()
    }

    override fun showLoading() {
        // The V2 actions and CREATE_PHONE_SETTINGS send through contactsInteractor using the
        // view's current type; every other action resends through interactor.
        when (navigateAction) {
            NavigationAction.VERIFICATION_PHONE_V2,
            NavigationAction.VERIFICATION_EMAIL_V2,
            NavigationAction.CREATE_PHONE_SETTINGS -> sendCodeToContact(resolveContactType())
            else -> resendCode()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the latest session id so the saved state branch in onRestoreState can restore it.
        outState.putString(INSTANCE_STATE_SESSION_ID, sessionId)
    }

    override fun showError(code: String) {
        when (navigateAction) {
            NavigationAction.VERIFICATION_PHONE_V2,
            NavigationAction.VERIFICATION_EMAIL_V2,
            NavigationAction.CREATE_PHONE_SETTINGS -> confirmWithSession(code)

            else -> submitCode(code)
        }
    }

    /**
     * Only VerificationType.CALL maps to MISSED_CALL; every other value from the view, including
     * null, maps to SMS.
     */
    private fun resolveContactType(): VerificationMethod {
        return when (view.getType()) {
            VerificationType.CALL -> VerificationMethod.MISSED_CALL
            else -> VerificationMethod.SMS
        }
    }

    private fun submitCode(code: String) {
        view.showProgress()
        // True only for CONTACT_EMAIL_SETTINGS and VERIFICATION_EMAIL_V1; resendCode computes the
        // same flag.
        val resetPassword = navigateAction == NavigationAction.CONTACT_EMAIL_SETTINGS ||
                navigateAction == NavigationAction.VERIFICATION_EMAIL_V1
        bindToLifecycle(
            interactor.searchAccounts(
                code,
                sessionId,
                resetPassword
            ).subscribeMaybe({
                showSuccessAndExit()
            }, { throwable ->
                view.hideProgress()
                // On failure the entered code is cleared so the user can type again before the
                // error message appears.
                view.reset()
                view.showPendingTopSnackbar(throwable.message, 1)
            })
        )
    }

    private fun resendCode() {
        view.showProgress()
        bindToLifecycle(
            interactor.loadWallets(
                navigateAction == NavigationAction.CONTACT_EMAIL_SETTINGS ||
                        navigateAction == NavigationAction.VERIFICATION_EMAIL_V1
            ).subscribeMaybe({ response ->
                view.hideProgress()
                // Restarts the resend countdown only after a successful resend; on error the old
                // session and timer stay as they were.
                view.setTimeout(AppConfig.codeResendSeconds)
                // The new session id replaces the old one, so the next submitCode checks against
                // the new session.
                val newSessionId = response.getSessionId()
                sessionId = assertNotNull(newSessionId)
            }, { error ->
                view.hideProgress()
                view.showPendingTopSnackbar(error.message)
            })
        )
    }

    private fun sendCodeToContact(contactType: VerificationMethod) {
        // Progress is shown on subscribe and hidden in doFinally, so both the success and the
        // error callbacks below find it already handled.
        val source = contactsInteractor
            .getSessionId(contact, contactType)
            .doOnSubscribe { view.showProgress() }
            .doFinally { view.hideProgress() }
        bindToLifecycle(
            source.subscribeMaybe({ setUserContactResponse ->
                sessionId = setUserContactResponse.sessionId
                // Turns the requested method back into a view mode: SMS stays SMS, and anything
                // else, in practice MISSED_CALL, becomes CALL.
                val verificationType =
                    if (contactType == VerificationMethod.SMS) VerificationType.SMS else VerificationType.CALL
                view.setMode(verificationType, setUserContactResponse.challenge)
                view.setTimeout(AppConfig.codeResendSeconds)
            }, { error ->
                view.showPendingTopSnackbar(error.message)
            })
        )
    }

    // Picks up a result left in the result repository by another screen
    private fun restoreResult() {
        // A SetUserContactResponse switches the view to call mode with its challenge. An
        // ApiErrorException closes the screen. Any other value, or null, is ignored.
        val obj = resultRepository.resolve<Any>(ServiceLocator.DataKey.contactConfirmation())
        when (obj) {
            is SetUserContactResponse -> {
                sessionId = obj.sessionId
                view.setMode(VerificationType.CALL, obj.challenge)
                view.setTimeout(AppConfig.codeResendSeconds)
            }
            is ApiErrorException -> {
                // The error is bound again under the same key before closing, so whatever reads
                // that key next still finds it.
                resultRepository.bind(ServiceLocator.DataKey.contactConfirmation(), obj)
                navigator.close()
            }
        }
    }

    private fun confirmWithSession(code: String) {
        // The request body carries the method matching the view's current type, so a code entered
        // in call mode is confirmed as MISSED_CALL.
        val body = ConfirmContactRequestBody(code, resolveContactType())
        view.showProgress()
        bindToLifecycle(
            contactsInteractor.startSession(sessionId, body)
                .subscribeCompletable({ showSuccessAndExit() }, { error ->
                    view.hideProgress()
                    view.reset()
                    view.showPendingTopSnackbar(error.message, 1)
                })
        )
    }


    /**
     * Each listed action hides progress and leaves the screen; an unlisted action does nothing
     * here, so the progress indicator stays visible.
     */
    private fun showSuccessAndExit() {
        when (navigateAction) {
            NavigationAction.CONTACT_PHONE_VERIFY -> {
                view.hideProgress()
                view.showTopSnackbar(
                    ResourceUtils.getString(StringResources.content_settings_personal_data_verify_phone_success),
                    2,
                    350L
                )
                // This is the only branch that opens the main screen; its snackbar call is the
                // only one that passes the extra 350L argument.
                navigator.openMainScreen()
            }

            NavigationAction.CONTACT_PHONE_SETTINGS -> {
                view.hideProgress()
                view.showTopSnackbar(
                    ResourceUtils.getString(StringResources.content_settings_personal_data_verify_phone_success),
                    2
                )
                navigator.finishWithResult()
            }

            NavigationAction.CREATE_PHONE_SETTINGS -> {
                view.hideProgress()
                view.showTopSnackbar(
                    ResourceUtils.getString(StringResources.content_settings_personal_data_verify_phone_success),
                    2
                )
                navigator.finishWithResult()
            }
            NavigationAction.CONTACT_EMAIL_SETTINGS -> {
                view.hideProgress()
                view.showTopSnackbar(
                    ResourceUtils.getString(
                        StringResources.content_settings_personal_data_verify_email_success
                    ),
                    2
                )
                navigator.finishWithResult()
            }

            // The verification flows show no success message here and just return a result.
            NavigationAction.VERIFICATION_EMAIL_V2,
            NavigationAction.VERIFICATION_PHONE_V2,
            NavigationAction.VERIFICATION_EMAIL_V1,
            NavigationAction.VERIFICATION_PHONE_V1 -> {
                view.hideProgress()
                navigator.finishWithResult()
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * The Bundle key that onSaveInstanceState writes and onRestoreState reads for the session
         * id.
         */
        private const val INSTANCE_STATE_SESSION_ID = "session_id"
    }
}
