/*
 * Drives the change-email screen: it sets the title, validates the form, submits the change and
 * navigates on the result. onRestoreState registers openUserProfile with dataRepository and picks
 * the title. onReady checks the fields read from the view and hands valid ones to submitEmail,
 * which calls interactor.loadHistory; on success it opens contact confirmation with the contact,
 * password and session id. onDestroy passes the same callback back to dataRepository.
 */
package com.zenleza.mockup.email.change.view

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.contact.reset.ContactPasswordRequestBody
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.TripleBundle
import com.zenleza.mockup.core.utils.getText
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.email.change.HistoryRepository
import com.zenleza.mockup.email.change.VerificationNavigator
import com.zenleza.mockup.email.change.credentials.Credentials
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.format.subscribeMaybe

internal class ChangeEmailPresenter : BasePresenter(), PhoneVerifyListener {

    lateinit var view: PhoneVerifyView
    lateinit var progressAnimationUi: ProgressView2
    lateinit var interactor: HistoryRepository
    lateinit var navigator: VerificationNavigator
    lateinit var userRepository: ProfileSource
    lateinit var dataRepository: ServiceLocator

    /** Goes back to the user profile whenever key 10001 emits. */
    private val openUserProfile: (Int) -> Unit = { navigator.openUserProfile() }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        dataRepository.observe(10001, openUserProfile)

        // The title depends on the stored profile: an existing email gives the change title, and
        // no email gives the add title.
        val user = userRepository.profile
        user.requireNotNull()
        if (user.email != null) {
            view.selectItem(StringResources.content_settings_change_email)
            return
        }
        view.selectItem(StringResources.content_settings_add_email)
    }

    override fun onReady() {
        val fields = view.filterState

        var valid = true
        if(fields.contact.isEmpty()) {
            view.showMessageRes(StringResources.error_edittext_common_empty)
            valid = false
        }
        // This check also runs when the contact is empty; if emailValidation rejects an empty
        // string too, its message replaces the empty-field one.
        if(!PhoneValidator.emailValidation(fields.contact)) {
            view.showMessageRes(StringResources.content_common_email_incorrect)
            valid = false
        }
        // An empty password stops here even when the email is valid, and any email messages set
        // above stay shown. For example, with both fields empty, both show errors and nothing is
        // submitted.
        if(fields.password.isEmpty()) {
            view.showErrorCode(StringResources.error_edittext_common_empty)
            return
        }
        if(valid) {
            DeviceUtils.instance.hideKeyboard(uiContext.fragment.activity)

            submitEmail(fields)
        }
    }

    private fun submitEmail(contact: Credentials) {
        progressAnimationUi.showEmpty()
        subscribeMaybe(
                interactor.loadHistory(
                        ContactPasswordRequestBody(contact.contact, contact.password)
                ),
                onSuccess = { data ->
                    progressAnimationUi.hideEmpty()
                    if (data.sessionId != null) {
                        // Hands the entered contact and password to the confirmation screen along
                        // with the session id; progress is hidden before either branch runs.
                        navigator.openContactConfirmation(
                                TripleBundle(contact.contact, contact.password, data.sessionId!!)
                                        .toBundle())
                    } else {
                        view.showTopSnackbar(getText(StringResources.error_common_unknown))
                    }
                },
                onError = { throwable ->
                    view.showTopSnackbar(throwable.message)
                    progressAnimationUi.hideEmpty()
                }
        )
                .bindToLifecycle()
    }

    /**
     * openUserProfile is kept in a field, so this call gets the same instance that was registered
     * in onRestoreState.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The store is the app's: a closed screen's callback leaves it (observeAll takes a callback off its key).
        dataRepository.observeAll(openUserProfile)
    }
}
