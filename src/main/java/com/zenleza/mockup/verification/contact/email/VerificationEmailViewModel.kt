/*
 * Turns a submitted email into a SetUserContactRequest and runs it through the verification
 * service with a lifecycle-bound progress dialog. On success it stores the email and the returned
 * value in a new scope. That scope's id is passed to the confirmation screen; on failure the error
 * message is shown instead.
 */
package com.zenleza.mockup.verification.contact.email

import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.contact.SetUserContactRequest
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.verification.service.VerificationService
import ru.terrakok.cicerone.Router

class VerificationEmailViewModel(
    private val interactor: VerificationService,
    private val router: Router,
    private val screenFactory: ScreenFactory
) : UpdatesViewModel<VerificationEmailAction, EmailContact>() {
    private fun sendVerificationEmail(email: String) {
        val request = SetUserContactRequest(email)
        interactor.loadVerificationState(request)
            .doProgressDialogOnLifecycle()
            .subscribeMaybe({
                // The scope id is all the next screen receives, so both values must be set here.
                val scope = createScope {
                    setValue(email)
                    setValue(it)
                }

                screenFactory.getScreen(ScreenType.VERIFICATION_EMAIL_CONFIRMATION, scope.id.value).let {
                    router.navigateTo(it)
                }
            }, {
                showMessage(it.message)
            }).bindToLifecycle()
    }

    override fun handleAction(action: VerificationEmailAction) {
        when (action) {
            is VerificationEmailAction.SubmitEmail -> sendVerificationEmail(action.email)
        }
    }
}
