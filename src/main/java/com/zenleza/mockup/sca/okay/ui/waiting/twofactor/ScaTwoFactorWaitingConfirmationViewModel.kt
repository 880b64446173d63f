/*
 * Shows the waiting screen for a two-factor login challenge and sends the saved credentials again
 * when the user confirms or asks for a resend. The credentials come from the scope at
 * construction, and the first challenge comes from their token. Each submission goes through
 * AuthService and the handler that matches the credential kind, with this class passed as the
 * callback. A result of OtpRequired with the strong-customer type replaces authData and restarts
 * the timer and polling under the new session id. Any other result, or a failure of the stream,
 * shows a message and exits through the router.
 */
package com.zenleza.mockup.sca.okay.ui.waiting.twofactor

import com.zenleza.mockup.api.TwoFactorAuthenticatorType
import com.zenleza.mockup.api.TwoFactorChallengeResponse
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.auth.AuthCallback
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.RequestFactory
import com.zenleza.mockup.auth.SocialAuthRequest
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.required
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.sca.StringResourceIds
import com.zenleza.mockup.sca.okay.ui.waiting.ScaWaitingConfirmationViewModel
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Single
import ru.terrakok.cicerone.Router

class ScaTwoFactorWaitingConfirmationViewModel(
    scope: Scope,
    scaInteractor: AccountRepository,
    private val authInteractor: AuthService,
    screenFactory: ScreenFactory,
    remoteConfigManager: ConfigHolder,
    private val router: Router,
    private val authLoginHandler: AuthRequest,
    private val authPinHandler: SocialAuthRequest
) : ScaWaitingConfirmationViewModel(
    screenFactory,
    scaInteractor,
    remoteConfigManager,
    router
), AuthCallback {

    /**
     * The lookup key is the TypeToken's string form, so the scope must hold Credentials under that
     * same key, or requireNotNull throws while the view model is being built.
     */
    private val credentials: Credentials =
        requireNotNull(scope.getValue(object : TypeToken<Credentials>() {}.toString()))

    /**
     * This is a var because handleAuthResponse swaps in each new challenge, and operationId and
     * submitCredentials read whichever challenge is current.
     */
    private var authData: TwoFactorChallengeResponse = credentials.token.required()

    override val title = getString(StringResourceIds.sca_twofactor_title)
    override val descriptionFormat: String = getString(StringResourceIds.sca_twofactor_description)
    /**
     * This is read once at construction from the first challenge, so a later challenge does not
     * change the description's argument.
     */
    override val descriptionArgument: String? = authData.sendTo

    override val infoText: String = getString(StringResourceIds.sca_waiting_confirmation_info_text)
    private val cancelledMessage = getString(StringResourceIds.sca_twofactor_cancelled)

    /**
     * A getter rather than a stored value, so polling and PIN submissions always use the session
     * id of the latest challenge.
     */
    override val operationId: String
        get() = authData.confirmationSessionId.required()

    override fun onConfirmed() {
        // Confirming sends the current session id, plus the strong-customer type for password
        // logins.
        submitCredentials(false)
    }

    override fun onResendRequested() {
        // A resend sends a null session id, and a null type for password logins.
        submitCredentials(true)
    }

    /**
     * Only an OtpRequired result keeps this screen waiting; any other result shows the message and
     * calls router.exit().
     */
    override fun onAuthResult(response: ValueHolder<TokenResponse, AuthError>, credentials: Credentials) {
        showProgress(false)
        // The message is worked out before the branch, because both the exit path here and the
        // non-strong-customer path in handleAuthResponse show it; it falls back to the generic
        // unknown-error text when no description is present.
        val errorMessage = response.info?.errorDescription ?: getString(StringResourceIds.error_common_unknown)
        if (response.extra == AuthError.OtpRequired) handleAuthResponse(response, errorMessage) else {
            showMessage(errorMessage)
            router.exit()
        }
    }

    private fun handleAuthResponse(response: ValueHolder<TokenResponse, AuthError>, errorMessage: String) {
        authData = response.info.required()
        // A new OtpRequired challenge keeps the user waiting only when it is strong-customer type;
        // then the timer and polling restart with the session id just stored.
        if (authData.twoFactorType == TwoFactorAuthenticatorType.StrongCustomerAuthenticator) {
            startTimer()
            startPolling(operationId)
        } else {
            showMessage(errorMessage)
            router.exit()
        }
    }

    private fun submitCredentials(resend: Boolean) {
        // Password and PIN logins call different auth overloads and handlers; any other
        // Credentials subtype submits nothing.
        if (credentials is Credentials.PasswordLogin) {
            val type = if (resend) null else TwoFactorAuthenticatorType.StrongCustomerAuthenticator
            val confirmationId = if (!resend) authData.confirmationSessionId else null
            val request = authInteractor.auth(
                credentials.login, credentials.password, null, null, confirmationId, type
            )
            subscribeAuth(authLoginHandler, request, credentials)
        } else if (credentials is Credentials.PinLogin) {
            // The PIN path takes its id from operationId and passes no authenticator type, whether
            // confirming or resending.
            val confirmationId = if (!resend) operationId else null
            val request = authInteractor.auth(
                credentials.pin, credentials.secondaryPin,
                credentials.deviceId, credentials.remember,
                confirmationId, null, null
            )
            subscribeAuth(authPinHandler, request, credentials)
        }
    }

    private fun subscribeAuth(
        requestFactory: RequestFactory,
        request: Single<ValueHolder<TokenResponse, AuthError>>,
        credentials: Credentials
    ) {
        // The factory gets this view model as its AuthCallback, so normal results come back
        // through onAuthResult.
        val loginInput = requestFactory.createRequest(request, credentials, this)
        // Failures of the stream itself land here instead of in onAuthResult, so progress is
        // hidden and router.exit() is called here too.
        addDisposable(loginInput.doProgressDialogOnLifecycle().subscribeBy(onError = {
            showMessage(it.message)
            showProgress(false)
            router.exit()
        }))
    }
}
