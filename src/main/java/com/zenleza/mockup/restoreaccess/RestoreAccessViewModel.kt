/*
 * Drives the password-restore screen: prefills the contact saved in its scope, turns actions into
 * progress, error and navigation updates, and sends the restore request. Submit only shows
 * progress and posts Start; the request goes out when a Recovery action arrives with contact and
 * captcha. On success the response is stored in a new scope whose id is passed to the next screen,
 * chosen by whether the response lists additional fields.
 */
package com.zenleza.mockup.restoreaccess

import com.zenleza.mockup.cards.PasswordRestoreRequest
import com.zenleza.mockup.cards.PasswordRestoreResponse
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.format.PhoneValidator.EmailValidation
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.signin.R
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class RestoreAccessViewModel constructor(
    private val interactor: RestoreAccessRepository,
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val scope: Scope,
) : UpdatesViewModel<RestoreAccessAction, RestoreAccessUpdate>() {

    private fun hideProgress() {
        postProgressDialogVisible(false)
    }

    private fun showError(errorCode: Int, message: String?) {
        // Error code 7 and the configured Play Services code map to local strings; any other code
        // shows the given message, which may be null.
        val actualMessage = when (errorCode) {
            7 -> getString(R.string.error_common_network_unavailable)
            AppConfig.instance.playServicesErrorCode -> getString(R.string.common_google_play_services_enable_text)
            else -> message
        }
        hideProgress()
        postMessage(actualMessage)
    }

    override fun onCreateShown() {
        // The key is the Gson type string of String, so it matches only values stored under that
        // same key.
        val key = StringTypeToken().toString()
        val contact = scope.getValue(key) as String?
        if (!contact.isNullOrEmpty()) {
            assertNotNull(contact)
            postViewUpdate(RestoreAccessUpdate.PrefillContact(contact))
        }
    }

    override fun handleAction(action: RestoreAccessAction) {
        when (action) {
            RestoreAccessAction.Submit -> {
                postProgressDialogVisible(true)
                postViewUpdate(RestoreAccessUpdate.Start, DeferringStrategy)
            }
            is RestoreAccessAction.Recovery -> {
                restorePassword(action.contact, action.captcha)
            }
            is RestoreAccessAction.ShowError -> {
                showError(action.errorCode, action.message)
            }
            is RestoreAccessAction.Dismiss -> hideProgress()
        }
    }

    private fun restorePassword(contact: String?, captcha: String) {
        // Without a contact, no request is made; state is reset and router.exit() is called.
        if (contact == null) {
            postReset()
            router.exit()
            return
        }

        // For example, 5551234 becomes +5551234, while a valid email or +5551234 is sent
        // unchanged.
        val actualContact = if (EmailValidation.isValid(contact) || contact.startsWith("+")) {
            contact
        } else {
            "+$contact"
        }

        val restore = interactor.requestRestore(PasswordRestoreRequest(actualContact, captcha))
        // Success navigates onward; failure posts the throwable's message.
        val callback = restore.doProgressDialogOnLifecycle().subscribeMaybe(
            { response: PasswordRestoreResponse ->
                val restoreScope = createScope {
                    response?.let { setValue(ResponseTypeToken().toString(), it) }
                }
                // A null additionalFields list counts as empty and leads to the set-password
                // screen.
                val fields = response.additionalFields.orEmpty()
                if (fields.isEmpty()) {
                    router.navigateTo(screenFactory.getScreen(ScreenType.RESTORE_ACCESS_SET_PASSWORD, restoreScope.id.toBundle()))
                } else {
                    router.navigateTo(screenFactory.getScreen(ScreenType.ADDITIONAL_FIELDS_RECOVERY_ACCESS, restoreScope.id.toBundle()))
                }
            },
            {
                postMessage(it.message)
            }
        )

        bindToLifecycle(callback)
    }

}

/**
 * These tokens are used only for their toString, the type name such as java.lang.String, which
 * serves as a scope key.
 */
private class StringTypeToken : TypeToken<String>()
private class ResponseTypeToken : TypeToken<PasswordRestoreResponse>()
