/*
 * Handles the offer to confirm sign-in by missed call. On request it reads the password login from
 * the scope and resends it with the existing confirmation session id and the missed-call factor
 * type. Progress is shown while the request runs. On success the screen exits and the response is
 * bound in the service locator for the next screen; on failure the error text is shown.
 */
package com.zenleza.mockup.signin.twofactor.ui.missedcall.offer

import com.zenleza.mockup.api.TwoFactorAuthenticatorType
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.format.subscribeMaybe as subscribeRequest
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferViewModel
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

/**
 * Two factor auth by missed call view model
 */
internal class TwoFactorMissedCallOfferViewModel(private val interactor: AuthService,
                                                 private val router: Router,
                                                 private val scope: Scope,
                                                 private val dataRepository: ServiceLocator) : MissedCallOfferViewModel() {

    override fun onCallMe() {
        // Uses the same TypeToken-string key as the confirmation view model, so both read the one
        // Credentials entry; a missing entry or a non-password login throws.
        val credentialsBundle = requireNotNull(scope.get(OfferCredentialsType().toString())) as Credentials.PasswordLogin
        val login = credentialsBundle.login
        assertNotNull(login)
        val password = credentialsBundle.password
        assertNotNull(password)
        // Progress shows on subscribe and hides on the first event, success or error.
        val loginQuery = (interactor.auth(
                login,
                password,
                null,
                null,
                credentialsBundle.token?.confirmationSessionId,
                TwoFactorAuthenticatorType.MissedCallAuthenticator)
                .doOnSubscribe { postUpdate(UpdateBase.VisibilityUpdate(true)) }
                .doOnEvent { _, _ ->
                    postUpdate(UpdateBase.VisibilityUpdate(false))
                }).subscribeRequest({
            router.exit()
            // The two-factor screen reads the result under the pages key.
            dataRepository.bind(ServiceLocator.DataKey.pages, it)
        }, {
            showMessage(it.message)
        })

        bindToLifecycle(loginQuery)
    }

    class OfferCredentialsType : TypeToken<Credentials>()
}
