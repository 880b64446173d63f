/*
 * Drives a contact-settings screen that shows the user's current phone or email and, when the user
 * asks for a code, decides whether to request a first verification code, reuse an already verified
 * contact, or start a change session. The navigation action is read from the scope at
 * construction, and onResume uses it to pick the phone or email prompt. That prompt stores the
 * shown contact in originalValue, which onResendCode later compares with the current profile to
 * choose its branch. Each subscription is passed to bindToLifecycle, and the view's progress state
 * is shown and hidden around each request.
 */
package com.zenleza.mockup.contactconfirm

import android.content.Intent
import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.repository2.AccountLoader
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.verification3.SessionRepository
import com.zenleza.mockup.calls.contact.ContactState.ExistedContact
import com.zenleza.mockup.calls.contact.ContactState.NotExistedContact
import com.google.gson.reflect.TypeToken

class ContactInfoPresenter(
        private val view: PhoneVerifyView,
        private val interactor: AccountLoader,
        private val contactsInteractor: SessionRepository,
        private val navigator: ContactNavigator,
        private val userRepository: ProfileSource,
        private val dataRepository: ServiceLocator,
        private val scope: Scope
) : BasePresenter(), ContactActions {
    /**
     * The scope key is the string form of a Gson TypeToken for NavigationAction. requireNotNull
     * throws during construction if nothing is stored under that key, and the cast fails if the
     * stored value is another type.
     */
    private val action: NavigationAction = requireNotNull(scope.requireValue(ActionTypeToken().toString())) as NavigationAction
    /**
     * Only showChangeEmail and showChangePhone set this. It stays null on the add-phone screen,
     * which lets onResendCode detect the first-phone case.
     */
    private var originalValue: String? = null

    override fun onResume() {
        super.onResume()
        // The calling code comes from provider key 10024 and is pushed to the view only when it is
        // not empty.
        bindToLifecycle(dataRepository.provider<Country>(10024).subscribe {
            if (!TextValidator.instance.isEmpty(it.callingCode)) {
                view.showPhoneNumber(it.callingCode)
            }
        })
        // Any action other than the two phone actions and the email-settings action closes the
        // screen.
        when (action) {
            NavigationAction.CONTACT_PHONE_SETTINGS, NavigationAction.CONTACT_PHONE_VERIFY -> updatePhoneState()
            NavigationAction.CONTACT_EMAIL_SETTINGS -> showChangeEmail()
            else -> navigator.close()
        }
    }

    private fun showChangeEmail() {
        // A verified email gets the change hint and no warning title (0). An unverified one gets
        // the warning title and description instead. Only the email variant passes the trailing
        // true.
        val hasEmail = getCurrentUser()?.isEmailVerified ?: false
        val email = getCurrentUser()?.email
        originalValue = email
        view.showPrompt(if (hasEmail) ExistedContact(StringResources
                .content_settings_change_email, 0, StringResources.change_email_hint, email, hasEmail, true)
        else ExistedContact(StringResources.content_settings_change_email,
                StringResources.settings_email_container_info_warning_title,
                StringResources.settings_email_container_info_warning_description, email, hasEmail, true))
    }

    private fun updatePhoneState() {
        // also is used only to branch: a null or empty phone opens the add-phone screen, otherwise
        // the change-phone prompt is shown.
        getCurrentUser()?.mobilePhone.also { if (it.isNullOrEmpty()) showAddPhoneScreen() else showChangePhone() }
    }

    private fun showAddPhoneScreen() {
        view.showStatus(NotExistedContact(StringResources.content_settings_add_phone,
                0, StringResources.verification_info_confirm_phone_hint))
    }

    private fun showChangePhone() {
        val hasPhone = getCurrentUser()?.isMobileVerified ?: false
        val phone = getCurrentUser()?.mobilePhone
        originalValue = phone
        view.showStatus(if (hasPhone) ExistedContact(StringResources
                .content_settings_change_phone, 0, StringResources.change_phone_hint, phone, hasPhone)
        else ExistedContact(StringResources.content_settings_change_phone,
                StringResources.settings_phone_container_info_warning_title,
                StringResources.settings_phone_container_info_warning_description, phone, hasPhone))
    }

    override fun onBack() {
        navigator.openCallingCode()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.action.also {
            when (it) {
                // A new intent carrying the change-phone or change-email action closes this
                // screen. All other actions are ignored.
                NavigationAction.ACTION_CHANGE_PHONE.action, NavigationAction.ACTION_CHANGE_EMAIL.action -> navigator.close()
                else -> {
                }
            }
        }
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        // After a state restore, any value emitted for key 10001 closes the screen. The emitted
        // value itself is not used.
        bindToLifecycle(dataRepository.provider<Int>(10001)
                .subscribe {
                    navigator.close()
                })
    }

    override fun onResendCode() {
        // A phone was never set: request a code for the entered number
        if (originalValue.isNullOrEmpty() && getCurrentUser()?.mobilePhone.isNullOrEmpty()) {
            if (validatePhone())
                // If validation fails, validatePhone has already shown the error, so the method
                // just returns.
                requestVerificationCode(buildFullPhoneNumber())
            return
        }
        // The phone was unchanged and already verified, so the flow finishes after validation
        // without opening a new session.
        if (originalValue == getCurrentUser()?.mobilePhone && (getCurrentUser()?.isMobileVerified ?: false)) {
            if (validatePhone())
                finishWithResult()
            return
        }
        // Unlike the phone branch, a verified, unchanged email finishes without any input check.
        if (originalValue == getCurrentUser()?.email && (getCurrentUser()?.isEmailVerified ?: false)) {
            finishWithResult()
            return
        }
        // Every other case starts a session. The flag tells loadWallets whether this is the email
        // flow, and the returned session id opens confirmation with the current action and
        // originalValue.
        bindToLifecycle(interactor.loadWallets(action == NavigationAction.CONTACT_EMAIL_SETTINGS)
                .doOnSubscribe {
                    view.showEmpty()
                }.doAfterTerminate {
                    view.hideEmpty()
                }
                .subscribeMaybe({
                                    navigator.openContactConfirmation(it.getSessionId(), action, originalValue)
                                }, {
                                    view.showTopSnackbar(it.message)
                                }))
    }

    override fun onSubmit() {
        navigator.openResetForm()
    }

    fun finishWithResult() {
        when (action) {
            NavigationAction.CONTACT_PHONE_SETTINGS, NavigationAction.CONTACT_PHONE_VERIFY -> {
                // The stored number is rebuilt from the view's code and phone fields, not taken
                // from originalValue.
                dataRepository.bind(ServiceLocator.DataKey.contactPhoneKey(), buildFullPhoneNumber())
                navigator.openChangePhone()
            }
            NavigationAction.CONTACT_EMAIL_SETTINGS -> {
                navigator.openChangeEmail()
            }
            else -> {
            }
        }
    }

    private fun requestVerificationCode(phone: String) {
        // The progress state is shown before subscribing, so both the success and error callbacks
        // must hide it.
        view.showEmpty()
        bindToLifecycle(contactsInteractor.getSessionId(phone, null)
                .subscribeMaybe({
                                    view.hideEmpty()
                                    // Confirmation always opens with CREATE_PHONE_SETTINGS here,
                                    // whatever the screen's own action is.
                                    navigator.openContactConfirmation(it.sessionId, NavigationAction.CREATE_PHONE_SETTINGS, phone)
                                }, {
                                    view.hideEmpty()
                                    view.showTopSnackbar(it.message)

                                }))
    }

    /**
     * The checks run in order. Empty digits are reported first, then an invalid full number. Each
     * failure shows its message via showTimer and returns false.
     */
    private fun validatePhone(): Boolean = when {
        TextValidator.instance.keepDigits(view.getPhoneNumber()).isEmpty() -> {
            view.showTimer(StringResources.error_phone_empty)
            false
        }
        !PhoneValidator.isValid(buildFullPhoneNumber()) -> {
            view.showTimer(StringResources.content_common_phone_incorrect)
            false
        }
        else -> true
    }

    private fun getCurrentUser(): User? {
        return userRepository.profile
    }

    /**
     * Joins "+" with keepDigits of the calling code and keepDigits of the entered number, with no
     * separator between them.
     */
    private fun buildFullPhoneNumber() = "+" + TextValidator.instance.keepDigits(view.code) + TextValidator.instance.keepDigits(view.getPhoneNumber())

    /**
     * The subclass fixes NavigationAction as the generic type, so its toString yields the scope
     * key used for action.
     */
    private class ActionTypeToken : TypeToken<NavigationAction>()
}
