/*
 * Drives the phone change or add screen: it sets the title from the stored profile, keeps the
 * calling code in sync and validates and submits the entered credentials. A valid submit calls
 * HistoryRepository.loadHistory, and a returned session id leads to the confirmation screen via
 * VerificationNavigator. Two ServiceLocator subscriptions are made: an Int provider, bound to the
 * lifecycle, that opens the user profile on any emission, and a Country provider that is
 * re-subscribed on each onResume and disposed in onStop.
 */
package com.zenleza.mockup.feature.verify.email

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contact.reset.ContactPasswordRequestBody
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.core.utils.TripleBundle
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.email.change.HistoryRepository
import com.zenleza.mockup.email.change.VerificationNavigator
import com.zenleza.mockup.email.change.credentials.Credentials
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation.action.NavigationAction
import io.reactivex.rxjava3.disposables.Disposable

class ManagePhonePresenter(
        private val view: EmailVerifyView,
        private val interactor: HistoryRepository,
        private val navigator: VerificationNavigator,
        private val userRepository: ProfileSource,
        private val dataRepository: ServiceLocator)
    : BasePresenter(), EmailVerifyListener {

    /**
     * Kept outside bindToLifecycle because it is disposed in onStop and re-created in every
     * onResume.
     */
    private var phoneDisposable: Disposable? = null

    /**
     * Progress is hidden on success and on error; a result without a session id shows a generic
     * error and stays on this screen.
     */
    private fun submitPhone(credentials: Credentials) {
        view.showProgress()
        bindToLifecycle(interactor.loadHistory(ContactPasswordRequestBody(credentials.contact, credentials.password))
                .subscribeMaybe({
                    view.hideProgress()
                    if (it.sessionId == null) {
                        view.showSnackbar(ResourceUtils.getString(StringResources.error_common_unknown))
                        return@subscribeMaybe
                    }
                    // The bundle carries contact, password and session id; a navigateAction of
                    // UNKNOWN falls back to ACTION_CHANGE_PHONE.
                    navigator.openActionConfirmation(TripleBundle(credentials.contact, credentials.password, it.sessionId!!).toBundle(), if (navigateAction != NavigationAction.UNKNOWN) navigateAction else NavigationAction.ACTION_CHANGE_PHONE)
                }, {
                    view.showSnackbar(it.message)
                    view.hideProgress()
                }))
    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)

        val disposable =  dataRepository.provider<Int>(10001).subscribe {
            navigator.openUserProfile()
        }
        bindToLifecycle(disposable)

        val account = userRepository.profile
        Preconditions.checkNotNull(account)
        // An existing mobile number selects the "change" title and prefills the number the contact
        // screen passed on, when it resolves. Otherwise the "add" title is used.
        if (account!!.mobilePhone != null) {
            view.selectItem(StringResources.content_settings_change_phone)
            val oldPhone = dataRepository.resolveOrNull<String>(ServiceLocator.DataKey.contactPhoneKey())
            if (oldPhone != null) view.showEmailAddress(oldPhone)
        } else view.selectItem(StringResources.content_settings_add_phone)
    }

    override fun onResume() {
        super.onResume()
        // Disposing first prevents two live subscriptions if onResume runs twice without onStop.
        phoneDisposable?.dispose()
        phoneDisposable = dataRepository.provider<Country>(10024).subscribe {
            // An empty calling code is ignored, so the view keeps its current code.
            if (!TextValidator.instance.isEmpty(it.callingCode)) {
                view.showPhoneNumber(it.callingCode)
            }
        }
    }

    override fun onSubmit() {
        val credentials = view.getFilterState()
        // Keeps only digits behind a plus sign, for example "(555) 123-4567" becomes
        // "+5551234567"; empty input becomes "+", which the next check catches.
        credentials.contact = "+" + TextValidator.instance.keepDigits(credentials.contact)
        var isError = false
        if (credentials.contact == "+") {
            view.showMessageRes(StringResources.error_edittext_common_empty)
            isError = true
        } else if (!PhoneValidator.isValid(credentials.contact)) {
            view.showMessageRes(StringResources.content_common_phone_incorrect)
            isError = true
        }

        // Checked after the phone checks, so a phone error and a password error can both show; an
        // empty password returns at once.
        if (credentials.password.isEmpty()) {
            view.showErrorCode(StringResources.error_edittext_common_empty)
            return
        }
        if (isError) return

        // The keyboard is hidden only once both fields pass validation.
        DeviceUtils.instance.hideKeyboard(uiContext.dialog)
        submitPhone(credentials)
    }

    override fun onStop() {
        super.onStop()
        phoneDisposable?.dispose()
    }

    override fun onCancel() {
        navigator.openCallingCode()
    }
}
