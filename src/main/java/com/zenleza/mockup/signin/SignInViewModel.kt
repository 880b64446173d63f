/*
 * Drives the sign-in screen. View actions enter through handleAction, and password or QR
 * one-time-token logins become auth requests that run through an AuthRequest handler, with this
 * object as the callback. Results return to onAuthResult, which hides progress and then either
 * hands off to the OTP handler, restarts the auth flow on a bot-detection response, or shows a
 * message. The authState field links successive results, so a second bot-detection response ends
 * the restart cycle. A result passed in through the arguments scope is replayed into the same path
 * when the screen is shown.
 */
package com.zenleza.mockup.signin

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.auth.AuthCallback
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.model.OptionalText
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Single
import ru.terrakok.cicerone.Router

class SignInViewModel(
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val interactor: AuthService,
    private val arguments: Scope?,
    dataRepository: ServiceLocator,
    private val sca: EnrollmentManager,
    private val otpRequiredHandler: OtpHandler,
    private val authLoginHandler: AuthRequest
) : UpdatesViewModel<SignInAction, SignInUpdate>(), AuthCallback {

    /**
     * Null until an OTP or bot-detection result arrives. Only toggleAuthState reads it, to choose
     * between restarting and giving up; Dismiss or a repeated bot response clears it.
     */
    private var authState: AuthError? = null

    init {
        // Every token published under this key starts a one-time-token login. The subscription is
        // bound to the lifecycle, so it ends with the view model.
        bindToLifecycle(
            dataRepository.provider<String>(ServiceLocator.DataKey.qrCodeTokenKey())
                .subscribe { authViaQrCode(it) }
        )
    }

    private fun authViaQrCode(oneTimeToken: String) {
        val creds = Credentials.OneTimeTokenLogin(oneTimeToken)
        val res = interactor.requestCode(oneTimeToken)
        handleAuthRequest(res, creds)
    }

    private fun restoreAccess(login: String) {
        val scope = createScope {
            // The login is stored under the string form of a String type token, so the
            // restore-access screen must read it back with that same key; only the scope id
            // travels in the bundle.
            setValue(object : TypeToken<String>() {}.toString(), login)
        }
        router.navigateTo(screenFactory.getScreen(ScreenType.RESTORE_ACCESS, scope.id.toBundle()))
    }

    private fun toggleAuthState(responseMessage: String) {
        // The first such response keeps progress visible and starts the flow again;
        // a repeated one shows the message and clears the state.
        if (authState == AuthError.BotDetected) {
            showMessage(responseMessage)
            authState = null
        } else {
            authState = AuthError.BotDetected
            postProgressDialogVisible(true)
            postViewUpdate(SignInUpdate.StartAuthFlow, DeferringStrategy)
        }
    }

    private fun handleAuthRequest(request: Single<ValueHolder<TokenResponse, AuthError>>,
                                  credentials: Credentials) {
        // Passing this as the callback routes results to onAuthResult and onCredentialsRequired.
        // Stream errors only show their message, and the progress dialog follows the request's
        // lifetime.
        val disposable = authLoginHandler.createRequest(request, credentials, this)
            .doProgressDialogOnLifecycle()
            .subscribe({}, { showMessage(it.message) })
        bindToLifecycle(disposable)
    }

    private fun resetState() {
        // Navigating back is handled by the view.
        postViewUpdate(SignInUpdate.NavigateBack, DeferringStrategy)
    }

    private fun clearPendingState() {
        // Forgetting the bot-detection state means the next bot response restarts the flow again.
        postProgressDialogVisible(false)
        authState = null
    }

    private fun handleError(code: Int, message: String?) {
        // Progress is hidden first so the dialog does not stay open behind the error message.
        postProgressDialogVisible(false)
        if (code == AppConfig.instance.playServicesErrorCode) {
            // For this code the user is asked to enable Google Play services.
            showMessage(ResourceUtils.getString(R.string.common_google_play_services_enable_text))
        } else {
            showMessage(message)
        }
    }

    private fun startPasswordLogin(login: String, password: String, pinCode: OptionalText?) {
        var loginUpdated = login
        // A login the validator does not accept and without a leading "+" gets a "+" prefix.
        if (!PhoneValidator.EmailValidation.isValid(loginUpdated)
            && !loginUpdated.startsWith("+")) {
            // For example, a login 123 that the validator rejects is sent as +123, while the
            // credentials built below keep the login as typed.
            loginUpdated = "+" + loginUpdated
        }
        val creds = Credentials.PasswordLogin(login, password)
        val res = interactor.auth(loginUpdated, password, pinCode, null, null, null)
        handleAuthRequest(res, creds)
    }

    override fun handleAction(action: SignInAction) {
        when (action) {
            is SignInAction.Login -> startPasswordLogin(action.login, action.password, action.extra)
            is SignInAction.Error -> handleError(action.code, action.message)
            is SignInAction.Dismiss -> clearPendingState()
            is SignInAction.RestoreAccess -> restoreAccess(action.login)
            is SignInAction.ScanQrCode -> router.navigateTo(screenFactory.getScreen(ScreenType.SIGN_IN_QR_CODE_SCANNER))
            SignInAction.Reset -> resetState()
        }
    }

    override fun onAuthResult(response: ValueHolder<TokenResponse, AuthError>,
                              credentials: Credentials) {
        postProgressDialogVisible(false)

        // Falls back to the generic unknown-error text when the response carries no error
        // description.
        val message = response.info?.errorDescription
            ?: ResourceUtils.getString(R.string.error_common_unknown)
        val flags: AuthError? = response.extra
        // An OTP result goes to the OTP handler and marks authState as bot-detected. A
        // bot-detection response that follows therefore shows its message instead of restarting
        // the flow.
        if (flags == AuthError.OtpRequired) {
            otpRequiredHandler.handleOtp(response, credentials, false, null) { showMessage(it) }
            authState = AuthError.BotDetected
        } else if (flags == AuthError.BotDetected) {
            toggleAuthState(message)
        } else {
            showMessage(message)
        }
    }

    override fun onCredentialsRequired(credentials: Credentials) {
        // Only one-time-token credentials turn on silent enrollment; password credentials do
        // nothing here.
        if (credentials is Credentials.OneTimeTokenLogin) sca.activateSilentEnrollment(true)
    }

    override fun onCreateShown() {
        arguments?.let { scope ->
            val login: String = scope.requireValue("login")
            val password: String = scope.requireValue("password")
            val creds = Credentials.PasswordLogin(login, password)
            val response = requireNotNull(
                scope.getValue<ValueHolder<TokenResponse, AuthError>>(
                    object : TypeToken<ValueHolder<TokenResponse, AuthError>>() {}.toString()
                )
            )

            onAuthResult(response, creds)
        }
    }

}
