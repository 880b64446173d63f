/*
 * Drives the code-confirmation step of restoring access. When the screen is shown, it reads the
 * new-password data and the restore response from the scope, then starts a resend countdown on the
 * first show only. A six-character code is sent with the new password to confirm the restore; on
 * success it signs in with the account and new password and, as the AuthCallback, receives the
 * auth result. Resending refreshes the restore id, stores it in the service locator and restarts
 * the countdown. onCreateShown must run before any action, because the lateinit fields are set
 * there.
 */
package com.zenleza.mockup.restoreaccess.confirmation

import com.zenleza.mockup.exceptions.ApiErrorException
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.auth.AuthCallback
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.cards.ConfirmRestoreRequest
import com.zenleza.mockup.cards.PasswordRestoreResponse
import com.zenleza.mockup.cards.RestoreConfirmation
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.restoreaccess.RestoreAccessRepository
import com.zenleza.mockup.restoreaccess.setpass.SetPassData
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.signin.StringResources
import com.zenleza.mockup.logging.LogDispatcher
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import ru.terrakok.cicerone.Router

internal class RestoreAccessConfirmationViewModel(private val scope: Scope,
                                                  private val screenFactory: ScreenFactory,
                                                  private val router: Router,
                                                  private val restoreInteractor: RestoreAccessRepository,
                                                  private val authInteractor: AuthService,
                                                  private val dataRepository: ServiceLocator,
                                                  private val otpRequiredHandler: OtpHandler,
                                                  private val authLoginHandler: AuthRequest)
    : UpdatesViewModel<ConfirmationAction, ConfirmationUpdate>(), AuthCallback {

    /**
     * Keeps onCreateShown from restarting the countdown on later shows; after the first show, only
     * resendCode starts it again.
     */
    private var isInitialLoad: Boolean = true
    private lateinit var setPassModel: SetPassData
    /**
     * resendCode overwrites this object's restoreId, so later confirmations and resends use the
     * newest id.
     */
    private lateinit var restoreResponse: PasswordRestoreResponse

    override fun handleAction(action: ConfirmationAction) {
        when (action) {
            ConfirmationAction.ResendAction -> resendCode()
            is ConfirmationAction.CodeAction -> confirmCode(action.code)
            ConfirmationAction.GoBackAction -> navigateToWelcomeAndSignIn()
        }
    }

    /**
     * Codes of any other length are ignored silently, so the view can forward each edit without
     * checking length.
     */
    private fun confirmCode(code: String) {
        // Only a complete six-character code is submitted
        if (code.length != 6) return

        // The dialog stays up through sign-in and is hidden by the error branch, by signIn's
        // doFinally, or by onAuthResult.
        showProgressDialog(true)

        // account is force-unwrapped, so a response without an account throws here before any
        // request is made.
        val restoreRequest = ConfirmRestoreRequest(
                account = restoreResponse.account!!,
                confirmation = RestoreConfirmation(code),
                newPassword = setPassModel.password,
                confirmPassword = setPassModel.passwordConfirmation,
                passwordLifetime = setPassModel.passwordLifeTime
        )

        // On success the progress dialog is not hidden here; signIn takes over and hides it when
        // authentication finishes.
        restoreInteractor.confirmRestore(restoreResponse.restoreId, restoreRequest)
                .subscribeMaybe(
                        onSuccess = {
                            signIn(
                                    login = restoreResponse.account.requireNotNull(),
                                    password = setPassModel.password.requireNotNull()
                            )
                        },
                        onError = { error ->
                            showProgressDialog(false)
                            postViewUpdate(ConfirmationUpdate.ClearCodeUpdate)

                            if (error is ApiErrorException &&
                                    error.apiError.errorCode == AppConfig.instance.sessionExpiredCode) {
                                // A session-expired error code shows the message and restarts from
                                // welcome and sign-in; any other error keeps the user here with a
                                // cleared, refocused code field.
                                showMessage(error.message)
                                navigateToWelcomeAndSignIn()
                            } else {
                                showMessage(error.message)
                                postViewUpdateImmediately(ConfirmationUpdate.FocusCodeUpdate)
                            }
                        })
                .bindToLifecycle()
    }

    /**
     * Asking for the restore status yields a fresh restore id, which replaces the old one both
     * here and in the service locator.
     */
    private fun resendCode() {
        restoreInteractor.getRestoreStatus(restoreResponse.restoreId)
                .doProgressDialogOnLifecycle()
                .subscribeMaybe(
                        onSuccess = {
                            restoreResponse.restoreId = it.restoreId
                            dataRepository.bind(ServiceLocator.DataKey.restoreIdKey(), it.restoreId)
                            startCountdown()
                            postViewUpdateImmediately(ConfirmationUpdate.FocusCodeUpdate)
                        },
                        onError = {
                            showMessage(it.message)
                            postViewUpdateImmediately(ConfirmationUpdate.FocusCodeUpdate)
                        })
                .bindToLifecycle()
    }

    // Ticks once a second and posts the time left until the code can be resent
    private fun startCountdown() {
        // With codeResendSeconds = 60, the first tick fires at once and ticks 0..59 post 60 down
        // to 1 seconds left; after the 60th item, take completes and the completion action posts
        // ShowResendHelpUpdate.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(AppConfig.instance.codeResendSeconds.toLong())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { current ->
                            val seconds = AppConfig.instance.codeResendSeconds.toLong() - current
                            postViewUpdate(ConfirmationUpdate.ResendTimerUpdate(seconds))
                        },
                        ErrorLogger,
                        Action { postViewUpdate(ConfirmationUpdate.ShowResendHelpUpdate) })
                .bindToLifecycle()

    }

    /**
     * Focus is posted immediately, before the scope reads, so it goes out even if a required value
     * is missing and requireNotNull throws.
     */
    override fun onCreateShown() {
        postViewUpdateImmediately(ConfirmationUpdate.FocusCodeUpdate)

        // Scope keys are the TypeToken string of each type, so the code that stored these values
        // must use the same string form.
        setPassModel = requireNotNull(scope.getValue<SetPassData>(SetPassTypeToken().toString()))
        restoreResponse = requireNotNull(scope.getValue<PasswordRestoreResponse>(RestoreResponseTypeToken().toString()))
        // sendTo is force-unwrapped; isSendToEmail tells the view whether the destination is an
        // email.
        postViewUpdate(ConfirmationUpdate.CodeSentUpdate(restoreResponse.sendTo!!, restoreResponse.isSendToEmail))

        if (isInitialLoad) {
            isInitialLoad = false
            startCountdown()
        }
    }

    private fun navigateToWelcomeAndSignIn() {
        // Replaces the whole back stack with welcome at the root and sign-in on top of it.
        router.newRootChain(
                screenFactory.getScreen(ScreenType.WELCOME),
                screenFactory.getScreen(ScreenType.SIGN_IN)
        )
    }

    private fun signIn(login: String, password: String) {
        val credentials = Credentials.PasswordLogin(login, password)
        // createRequest receives this object as the callback, so the result arrives in
        // onAuthResult; the four extra auth arguments are passed as null.
        authLoginHandler.createRequest(authInteractor.auth(login, password, null, null, null, null), credentials, this)
                .doFinally {
                    // Runs on both completion and error, so the dialog opened in confirmCode is
                    // always hidden here.
                    showProgressDialog(false)
                }
                .subscribeCompletable(
                        onError = {
                            showMessage(it.message)
                            navigateToWelcomeAndSignIn()
                        })
                .bindToLifecycle()
    }

    /**
     * The server's error description is used when present; otherwise a generic unknown-error
     * string is used.
     */
    override fun onAuthResult(response: ValueHolder<TokenResponse, AuthError>, credentials: Credentials) {
        val errorMessage = response.info?.errorDescription
                ?: ResourceUtils.getString(StringResources.error_common_unknown)
        showProgressDialog(false)

        when (response.extra) {
            // OTP handling is handed off with the credentials; the lambda shows the error message
            // when the handler invokes it.
            AuthError.OtpRequired -> otpRequiredHandler.handleOtp(response, credentials, false, null) {
                showMessage(errorMessage)
            }
            AuthError.BotDetected -> {
                // Login, new password and auth response go into a new scope whose id is passed in
                // the bundle of the sign-in screen that becomes the new root.
                val createdScope = createScope {
                    setValue("login", restoreResponse.account!!)
                    setValue("password", setPassModel.password!!)
                    response?.let { setValue(ResponseTypeToken().toString(), it) }
                }

                router.newRootScreen(screenFactory.getScreen(ScreenType.SIGN_IN, createdScope.id.toBundle()))
            }
            else -> {
                // Any other result, including success, shows the message and restarts at welcome
                // and sign-in.
                showMessage(errorMessage)
                navigateToWelcomeAndSignIn()
            }
        }
    }

    /**
     * Used only as the countdown's error handler; it logs errors instead of showing them to the
     * user.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDispatcher.instance.logMessage(t)
        }
    }

    private class ResponseTypeToken : TypeToken<ValueHolder<TokenResponse, AuthError>>()
    private class SetPassTypeToken : TypeToken<SetPassData>()
    private class RestoreResponseTypeToken : TypeToken<PasswordRestoreResponse>()
}
