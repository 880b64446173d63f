/*
 * Runs the two-factor sign-in step. At creation it reads the stored Credentials from the scope and
 * uses their token as the current challenge session. It then shows a prompt for that challenge's
 * authenticator type and, for SMS and push, a resend countdown. A six-digit code or a resend
 * request goes through submit, which picks the password or PIN auth call and passes the resulting
 * Single to a request handler; results come back through onAuthResult. That callback either
 * re-prompts with a new challenge, starts the enrollment manager, exits or shows an error.
 * Missed-call results published by the service locator lead to the missed-call confirmation
 * screen.
 */
package com.zenleza.mockup.signin.twofactor.ui.main

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.auth.AuthCallback
import com.zenleza.mockup.auth.RequestFactory as AuthHandler
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.SocialAuthRequest
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.enrollment.RestoreStatus
import com.zenleza.mockup.config.ErrorCodes
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.device.auth.ApiResult
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.model.NullableText
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.signin.StringResources
import com.zenleza.mockup.api.TwoFactorChallengeResponse
import com.zenleza.mockup.api.TwoFactorAuthenticatorType
import com.zenleza.mockup.logging.LogDispatcher
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit

class TwoFactorViewModel(private val scope: Scope, private val router: Router,

                         private val authInteractor: AuthService,
                         private val screenFactory: ScreenFactory,
                         private val sca: EnrollmentManager,
                         private val dataRepository: ServiceLocator,
                         private val authLoginHandler: AuthRequest,
                         private val authPinHandler: SocialAuthRequest) : UpdatesViewModel<UiAction, TwoFactorUpdate>(), AuthCallback {

    /**
     * Assigned once in init from the scope; its token is replaced and written back only in
     * handleMissedCallResult.
     */
    private val credentials: Credentials
    /**
     * Current challenge: supplies sendTo for prompt text and confirmationSessionId for requests,
     * and is replaced when onAuthResult gets OtpRequired with new info.
     */
    private var session: TwoFactorChallengeResponse
    /**
     * Sent with every auth request; showAuthenticator overwrites it with each prompt shown.
     */
    private var authenticatorType: TwoFactorAuthenticatorType? = null
    /**
     * Kept so a restarted countdown disposes the previous timer instead of running two at once.
     */
    private var countdown: Disposable? = null

    /**
     * Registered with sca in observeSca; it always hides progress, navigates only for the three
     * login-failed statuses and ignores all others.
     */
    private val scaRestoreStatusCallback: (RestoreStatus) -> Unit = { status ->

        showProgress(false)
        when (status) {
            is RestoreStatus.LoginFailedStatus,
            is RestoreStatus.LoginFailedDetailStatus,
            is RestoreStatus.LoginFailedRetryStatus -> {
                // The restore status screen reads the status from a new scope
                val destination = createScope {
                    status?.let {
                        // The status is stored under the string of its TypeToken, the same keying
                        // used for Credentials in this scope.
                        setValue(object : TypeToken<RestoreStatus>() {}.toString(), status)
                    }
                }

                // replaceScreen removes this screen, so back navigation does not return to the
                // code prompt.
                router.replaceScreen(screenFactory.getScreen(ScreenType.SCA_RESTORE_STATUS, destination.id.toBundle()))
            }

            else -> {
            }
        }
    }

    /**
     * Code and Error results lead to the service-unavailable screen; a Token result shows its
     * token text, or a fallback string when null, and then exits.
     */
    private val scaServiceErrorCallback: (ApiResult) -> Unit = { result ->

        showProgress(false)
        when (result) {
            is ApiResult.CodeResult,
            is ApiResult.ErrorResult -> {

                router.replaceScreen(screenFactory.getScreen(ScreenType.SERVICE_UNAVAILABLE))
            }
            is ApiResult.TokenResult -> {
                showMessage(result.token ?: ResourceUtils.getString(StringResources.common_google_play_services_enable_text))
                router.exit()
            }
        }
    }

    init {
        // For the view model's lifetime, every value published under the pages key is handled as a
        // missed-call result.
        bindToLifecycle(dataRepository.provider<ValueHolder<TokenResponse, AuthError>>(ServiceLocator.DataKey.pages).subscribe { handleMissedCallResult(it) })
        // Throws if the scope holds no value under this key; the cast fails if the value is not
        // Credentials.
        credentials = requireNotNull(scope.getValue(object : TypeToken<Credentials>() {}.toString())) as Credentials

        val token = credentials.token
        Preconditions.requireNotNull(token)
        // Fails with ClassCastException if the token is not a two-factor challenge.
        session = token as TwoFactorChallengeResponse
        authenticatorType = session.twoFactorType
    }

    private fun observeSca() {

        // Callbacks are set before start so that results produced by start reach them.
        sca.setCallbacks(scaRestoreStatusCallback, scaServiceErrorCallback)
        sca.start()

    }

    private fun showAuthenticator(type: TwoFactorAuthenticatorType?) {

        authenticatorType = type
        // Google prompts carry only a title; any other type, such as MissedCallAuthenticator,
        // throws NotImplementedError.
        val state = when (type) {

            TwoFactorAuthenticatorType.SmsAuthenticator -> {
                TwoFactorUpdate.ShowPrompt(TwoFactorAuthenticatorType.SmsAuthenticator,
                        ResourceUtils.getString(StringResources.confirmation_code_sent_to) + " <b>${session.sendTo}</b>",
                        ResourceUtils.getString(StringResources.resend_sms_after),
                        ResourceUtils.getString(StringResources.sms_did_not_receive))
            }
            TwoFactorAuthenticatorType.PushAuthenticator -> {
                TwoFactorUpdate.ShowPrompt(TwoFactorAuthenticatorType.PushAuthenticator,
                        String.format(ResourceUtils.getString(StringResources.payments_confirmation_description), "<b>${session.sendTo}</b>"),
                        ResourceUtils.getString(StringResources.ui_missed_call_timer_hint_push),
                        ResourceUtils.getString(StringResources.auth_otp_resend_code))
            }
            TwoFactorAuthenticatorType.GoogleAuthenticator -> {
                TwoFactorUpdate.ShowPrompt(TwoFactorAuthenticatorType.GoogleAuthenticator, ResourceUtils.getString(StringResources.auth_otp_google_title))
            }

            else -> throw NotImplementedError("type2fa = $type")
        }
        postPrompt(state)

        // Only SMS and push prompts get a resend countdown.
        if (type != TwoFactorAuthenticatorType.GoogleAuthenticator) startCountdown()
    }

    private fun postPrompt(state: TwoFactorUpdate.ShowPrompt) {

        // The prompt is posted as a fresh copy and is followed by ShowVerified, which resets the
        // input state.
        postState(TwoFactorUpdate.ShowPrompt(state.type2fa, state.description, state.primaryHint, state.secondaryHint))
        postState(TwoFactorUpdate.ShowVerified)
    }

    override fun onFirstCreate() {

        // Uses the type taken from the session in init, so the first prompt matches the stored
        // challenge.
        showAuthenticator(authenticatorType)
    }

    override fun handleAction(action: UiAction) {
        when (action) {
            is UiAction.CodeEntered -> onCodeEntered(action.code)
            is UiAction.ResetOtp -> resetOtp()
            is UiAction.ResendRequest -> resend()
            is UiAction.OptionSelected -> handleOptionSelected(action.index)
        }
    }

    private fun submitCredentials(authHandler: AuthHandler, requestSingle: Single<ValueHolder<TokenResponse, AuthError>>, credentials: Credentials) {
        // Success and auth errors arrive through onAuthResult because this is passed as the
        // callback; this error handler covers only failures of the request itself, clearing the
        // code and showing the error.
        bindToLifecycle(authHandler.createRequest(requestSingle, credentials, this).doProgressDialogOnLifecycle().subscribe({}) { throwable ->
            showProgress(false)
            postEvent(TwoFactorUpdate.ClearCode)
            showMessage(throwable.message)
            postEvent(TwoFactorUpdate.ShowError)
            postEvent(TwoFactorUpdate.ShowVerified)
        })
    }

    private fun handleOptionSelected(index: Int) {

        // Index 0 resends the code and index 1 offers a missed call; other indexes are ignored.
        if (index == 0) resend()
        else if (index == 1) requestMissedCallOffer()
    }


    private fun requestMissedCallOffer() {
        // Passes this scope's id so the next screen reads the same Credentials.
        val destination = screenFactory.getScreen(ScreenType.OTP_MISSED_CALL_OFFER, scope.id.toBundle())
        router.navigateTo(destination)
    }


    private fun onCodeEntered(code: String) {

        val codeEntered = TwoFactorUpdate.ShowCode(code)
        postEvent(codeEntered)
        // Only a code of exactly six characters is submitted; any other length only updates the
        // displayed code.
        if (code.length == 6) submitOtp(code)
    }

    private fun handleMissedCallResult(result: ValueHolder<TokenResponse, AuthError>) {
        // A missed-call challenge with a token continues on the confirmation screen
        if (!result.info?.confirmationSessionId.isNullOrEmpty() && result.info?.twoFactorType == TwoFactorAuthenticatorType.MissedCallAuthenticator) {

            credentials.token = result.info

            // Written back to the scope so the confirmation screen, opened with this scope's id,
            // sees the new token.
            scope.setValue(object : TypeToken<Credentials>() {}.toString(), credentials)

            val destination = screenFactory.getScreen(ScreenType.OTP_MISSED_CALL_CONFIRMATION, scope.id.toBundle())
            router.replaceScreen(destination)
        } else {
            showMessage(result.info?.errorDescription, true)
        }
    }

    private fun resetOtp() {

        val destination = screenFactory.getScreen(ScreenType.RESET_OTP)
        router.navigateTo(destination)
    }

    private fun submitOtp(code: String) {
        submit(code)
    }

    private fun startCountdown() {

        // Emits the remaining seconds, then signals that the code can be requested again
        countdown?.dispose()
        // interval emits 0, 1, 2… each second and take limits it to N values, so with N = 60 the
        // timer shows 60 down to 1; completion then posts ShowNotReceive.
        val subs = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(ErrorCodes.resendTimeoutSeconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ time -> postState(TwoFactorUpdate.ShowTimer(ErrorCodes.resendTimeoutSeconds - time)) }, { LogDispatcher.logError(it) }) {
                    postState(TwoFactorUpdate.ShowNotReceive)
                }
        countdown = subs
        bindToLifecycle(subs)
    }

    private fun submit(code: String? = null) {
        // Null on resend, so the request carries no code.
        val otp = code?.let(NullableText::create)

        when (val creds = credentials) {
            is Credentials.PasswordLogin -> {

                // Password login always sends the session id, with or without a code.
                val singleChallenge = authInteractor.auth(creds.login, creds.password, null, otp,
                        session.confirmationSessionId, authenticatorType)

                submitCredentials(authLoginHandler, singleChallenge, credentials)
            }
            is Credentials.PinLogin -> {

                // PIN login sends the challenge id only together with a code, so a resend carries
                // neither.
                val challengeId = code?.let { session.confirmationSessionId }

                val singleChallenge = authInteractor.auth(creds.pin, creds.secondaryPin,
                        creds.deviceId, creds.remember, challengeId, otp, authenticatorType)

                submitCredentials(authPinHandler, singleChallenge, credentials)
            }
            else -> {}
        }
    }

    private fun resend() {
        // A resend is a submit with no code, which asks the server for a new challenge response.
        submit()
    }

    override fun onAuthResult(response: ValueHolder<TokenResponse, AuthError>, credentials: Credentials) {

        // On enrollment the progress stays visible until the sca callbacks hide it.
        if (response.extra != AuthError.ScaEnrollmentNeeded) {

            showProgress(false)
            postEvent(TwoFactorUpdate.ClearCode)
            postEvent(TwoFactorUpdate.ShowVerified)
        }
        when (response.extra) {

            AuthError.OtpRequired -> {
                // Without new info the previous session is kept, and its type is prompted again.
                response.info?.let { tokenResponse: TwoFactorChallengeResponse ->
                    session = tokenResponse
                }
                showAuthenticator(session.twoFactorType)
            }

            AuthError.ScaEnrollmentNeeded -> observeSca()

            AuthError.InvalidGrant -> {

                showMessage(response.info?.errorDescription, true)
                // An invalid grant ends this step after showing the message.
                router.exit()
            }
            else -> {
                // Every other outcome, including success codes not matched above, is shown as an
                // error with the response's description.
                postEvent(TwoFactorUpdate.ShowError)
                showMessage(response.info?.errorDescription, true)
            }
        }
    }
}
