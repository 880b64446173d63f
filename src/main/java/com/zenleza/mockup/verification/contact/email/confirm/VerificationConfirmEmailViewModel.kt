/*
 * Runs the email code confirmation step of a verification flow, using values kept in the scope.
 * verifyCode sends the entered code with the session id from the stored SetUserContactResponse and
 * moves the flow on when it succeeds. resendCode asks for a new verification state for the same
 * email and overwrites that stored response, so later verifyCode calls use the new session.
 */
package com.zenleza.mockup.verification.contact.email.confirm

import com.zenleza.mockup.contact.ConfirmContactRequestBody
import com.zenleza.mockup.contact.SetUserContactRequest
import com.zenleza.mockup.contact.SetUserContactResponse
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.ui.confirmation.email.ConfirmEmailViewModel
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.service.VerificationService

class VerificationConfirmEmailViewModel(
        private val scope: Scope,
        private val interactor: VerificationService,
        private val flow: VerificationPresenter
) : ConfirmEmailViewModel() {

    /**
     * Read once at construction, and requireNotNull throws if the scope holds no String, so the
     * scope must be filled before this view model is built.
     */
    override val email: String = requireNotNull(scope.getValue<String>())

    override fun verifyCode(code: String) {
        val body = ConfirmContactRequestBody(code)
        // The session id is read on every attempt, since resending the code replaces the stored response
        val requirements = requireNotNull(scope.getValue<SetUserContactResponse>()).sessionId
        // The flow presenter is told when the request starts and stops, and doFinally covers
        // success, error and disposal. An error clears the code and shows the keyboard again for a
        // retry.
        bindToLifecycle(interactor.submitVerification(requirements, body)
                .doOnSubscribe { flow.reportStartRequest() }
                .doFinally { flow.reportStopRequest() }
                .doOnError { showKeyboard() }
                .subscribeCompletable(onComplete = { flow.continueOrSubmit() }, onError = {
                    clearCode()
                    showError()
                    showMessage(it.message)
                }))
    }

    override fun resendCode() {
        // A successful reply replaces the response stored in the scope and restarts the timer. The
        // keyboard comes back whether the request succeeds or fails.
        bindToLifecycle(interactor.loadVerificationState(SetUserContactRequest(email))
                .doProgressDialogOnLifecycle()
                .doAfterTerminate { showKeyboard() }
                .subscribeMaybe(
                        onSuccess = {
                            scope.setValue(it)
                            startTimer()
                        },
                        onError = { showMessage(it.message) }))
    }
}
