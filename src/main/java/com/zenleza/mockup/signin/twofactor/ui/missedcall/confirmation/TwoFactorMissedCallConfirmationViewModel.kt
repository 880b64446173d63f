/*
 * Drives the two-factor missed-call confirmation. It reads the password login from the scope,
 * keeps the challenge from its token as the current session, and shows that session's challenge
 * prefix and send-to target. Calling again, switching to SMS and submitting a code each resend the
 * login and password with the session id through subscribeAuth. subscribeAuth hands the request to
 * AuthRequest with this object as the callback, so every result arrives in onAuthResult. An
 * OtpRequired result replaces the session, so later requests and texts use the new challenge.
 */
package com.zenleza.mockup.signin.twofactor.ui.missedcall.confirmation

import com.zenleza.mockup.api.TwoFactorAuthenticatorType
import com.zenleza.mockup.api.TwoFactorChallengeResponse
import com.zenleza.mockup.auth.AuthCallback
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.model.NullableText
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallConfirmationViewModel
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Single
import ru.terrakok.cicerone.Router

/**
 * Two factor auth by missed call confirmation view model
 */
internal class TwoFactorMissedCallConfirmationViewModel(scope: Scope,
                                                        private val authInteractor: AuthService,
                                                        private val router: Router,
                                                        private val otpRequiredHandler: OtpHandler,
                                                        private val authLoginHandler: AuthRequest) : MissedCallConfirmationViewModel(), AuthCallback {

    /**
     * The key is the TypeToken's string for Credentials; requireNotNull throws if the scope has no
     * entry, and the cast throws if the entry holds another kind of Credentials.
     */
    private val authBundle = requireNotNull(scope.get(ConfirmationCredentialsType().toString())) as Credentials.PasswordLogin
    private var session: TwoFactorChallengeResponse

    init {
        val token = authBundle.token
        session = assertNotNull(token)
    }

    override val prefix: String
        get() {
            val challenge = session.challenge
            return assertNotNull(challenge)
        }

    override val descriptionText: String
        get() {
            val sendTo = session.sendTo
            return assertNotNull(sendTo)
        }

    override fun onCallSelected() {
        // Asks again with no code and with the session's own factor type.
        subscribeAuth(authInteractor.auth(authBundle.login, authBundle.password, null, null,
                session.confirmationSessionId, session.twoFactorType), authBundle)
    }

    override fun onSmsSelected() {
        // Keeps the same session id but forces the factor type to SMS.
        subscribeAuth(authInteractor.auth(authBundle.login, authBundle.password, null, null,
                session.confirmationSessionId, TwoFactorAuthenticatorType.SmsAuthenticator), authBundle)
    }

    override fun submitCode(code: String) {
        // The entered code goes in the fourth argument, wrapped as NullableText.
        subscribeAuth(authInteractor.auth(authBundle.login, authBundle.password, null,
                NullableText.create(code), session.confirmationSessionId, session.twoFactorType), authBundle)
    }

    override fun onAuthResult(response: ValueHolder<TokenResponse, AuthError>, credentials: Credentials) {
        // Every result first stops the progress indicator and clears the input, whatever branch
        // follows.
        showProgress(false)
        clearCode()
        hideKeyboard()
        when (response.extra) {
            AuthError.OtpRequired -> {
                // A null info keeps the old session; a new one changes prefix, descriptionText and
                // the session id sent on the next request.
                response.info?.let { session = it }
                // The handler's success callback leaves this screen; its failure callback shows
                // the message and then also leaves.
                otpRequiredHandler.handleOtp(response, credentials, true, { proceedToOtp() }, { message ->
                    showMessage(message, true)
                    router.exit()
                })
            }
            // An invalid grant ends the flow: the message is shown and the screen is closed.
            AuthError.InvalidGrant -> {
                showMessage(response.info?.errorDescription, true)
                router.exit()
            }
            else -> {
                // Other errors keep the screen open so the user can retry or pick another channel.
                showMessage(response.info?.errorDescription, true)
                hideKeyboard()
            }
        }
    }

    /**
     * Leaves the missed-call confirmation for the two-factor screen the OTP handler opens.
     */
    private fun proceedToOtp() {
        router.exit()
    }

    override fun onCredentialsRequired(credentials: Credentials) {
        super.onCredentialsRequired(credentials)
    }

    private fun subscribeAuth(authRequest: Single<ValueHolder<TokenResponse, AuthError>>, credentials: Credentials) {
        // Stream errors, as opposed to AuthError results, land in onError; bindToLifecycle ties
        // the subscription to this view model.
        bindToLifecycle(authLoginHandler.createRequest(authRequest, credentials, this).subscribeCompletable(onError = {
            showMessage(it.message)
            clearCode()
            hideKeyboard()
        }))
    }

    class ConfirmationCredentialsType : TypeToken<Credentials>()
}
