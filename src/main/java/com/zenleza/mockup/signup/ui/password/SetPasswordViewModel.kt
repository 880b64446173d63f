/*
 * Drives the set-password step of sign-up, turning screen events into view updates, network calls
 * and navigation. Each text change stores the password and its strength result, and a finish click
 * reads those two fields, so it is only accepted after a change has been evaluated. A valid submit
 * reads the SignUpModel from the shared scope, registers through one of two calls, exchanges the
 * returned token with authInteractor, then runs a sync. Success opens the SET_PIN screen with a
 * new scope carrying the access-code action, while failures in the later steps log and route to
 * SIGN_IN.
 */
package com.zenleza.mockup.signup.ui.password

import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.enrollment.EnrollmentManager as LegacyEnrollmentManager
import com.zenleza.mockup.core.domain.model.common.User as LoginResponse
import com.zenleza.mockup.core.utils.PasswordStrengthChecker
import com.zenleza.mockup.core.utils.PasswordStrengthChecker.PasswordStrengthResult
import com.zenleza.mockup.core.utils.ensureNotNull
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.registration.LoginTokenBody
import com.zenleza.mockup.registration.status.RegistrationBody
import com.zenleza.mockup.passport.api.PaymentApi
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.contracts.SyncService.SyncDefaults
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.logging.LogDispatcher
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Single
import ru.terrakok.cicerone.Router

class SetPasswordViewModel(
    private val scope: Scope,
    private val signUpInteractor: PaymentApi,
    private val authInteractor: AuthService,
    private val authSync: SyncService,
    private val accountHelper: EnrollmentManager,
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val analytics: AnalyticsTracker,
    private val sca: LegacyEnrollmentManager
) : UpdatesViewModel<SetPasswordEvent, SetPasswordUpdate>() {

    private val passwordValidator: PasswordStrengthChecker = PasswordStrengthChecker()
    /**
     * Stays null until the first text change, and submitPassword treats null as invalid.
     */
    private var passwordValidation: PasswordStrengthResult? = null

    private var password: String? = null

    /**
     * Its string form is the key for reading the SignUpModel from the scope.
     */
    internal class StateTypeToken : TypeToken<SignUpModel>()

    /**
     * Its string form is the key for the navigation action put into the scope for the PIN screen.
     */
    internal class ActionTypeToken : TypeToken<NavigationAction>()

    override fun onAction(action: SetPasswordEvent) {
        when (action) {
            is SetPasswordEvent.PasswordTextChangedEvent -> onPasswordChanged(action.password)
            SetPasswordEvent.FinishClickedEvent -> submitPassword()
            // A confirmed discard replaces the whole stack with the welcome screen.
            SetPasswordEvent.DiscardConfirmedEvent -> openWelcomeScreen()
            is SetPasswordEvent.BackPressedEvent -> showProgress()
        }
    }

    /**
     * The isTg branch sends the stored password inside a RegistrationBody and checks only
     * signUpToken. The other branch checks both signUpToken and password with ensureNotNull before
     * calling fetchStatement.
     */
    private fun requestSignUp(data: SignUpModel): Single<LoginTokenBody> =
        if (data.isTg) {
            val registration = RegistrationBody(
                data.panToken, data.promoCode, password, data.receiveNews
            )

            val signUpToken = data.signUpToken
            ensureNotNull(signUpToken)
            signUpInteractor.requestCards(signUpToken, registration)
        } else {
            val signUpToken = data.signUpToken
            ensureNotNull(signUpToken)
            val password = password
            ensureNotNull(password)
            signUpInteractor.fetchStatement(signUpToken, password)
        }

    private fun openWelcomeScreen() {
        router.newRootScreen(screenFactory.getScreen(ScreenType.WELCOME))
    }

    private fun showProgress() {
        // Back press only posts the discard dialog update, and leaving happens later through
        // DiscardConfirmedEvent.
        postViewUpdate(SetPasswordUpdate.DiscardDialogUpdate, DeferringStrategy)
    }

    private fun submitPassword() {
        val validation = passwordValidation
        // Every one of the five flags must hold, for example a password without a digit has
        // hasDigit false, so an ErrorMessageUpdate is posted and nothing is sent.
        val isValid = !password.isNullOrEmpty() && validation != null
                && validation.hasMinLength
                && validation.hasDigit
                && validation.hasLowercase
                && validation.hasSpecialChar
                && validation.hasUppercase

        if (!isValid) {
            postViewUpdate(SetPasswordUpdate.ErrorMessageUpdate(), DeferringStrategy)
        } else {
            // Throws if the scope holds no entry under this key, or if the entry is not a
            // SignUpModel.
            val signUpData = requireNotNull(scope.get(StateTypeToken().toString())) as SignUpModel
            // A missing email is passed to the sync as an empty string.
            val email = signUpData.email ?: ""

            val signInRequest: Single<LoginResponse> = requestSignUp(signUpData)
                .flatMap {
                    // Runs after each successful registration response, before the returned token
                    // is read.
                    sca.activateSilentEnrollment(false)
                    val token = it.token
                    ensureNotNull(token)
                    authInteractor.requestCode(token).handleSignUpErrors()
                }
                .flatMap { (SyncDefaults.sync(authSync, email, null, 2, null) as Single<LoginResponse>).handleSignUpErrors() }
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

            // An error from requestSignUp skips both flatMaps and reaches onError directly. Errors
            // from the later two steps first go through handleSignUpErrors, then also reach
            // onError, which posts their message.
            bindToLifecycle(
                signInRequest
                    .doProgressDialogOnLifecycle()
                    .subscribeMaybe(
                        onSuccess = {
                            analytics.track(AnalyticsEvent.SIGN_UP_FINISHED)
                            accountHelper.setErrorInfo(it)
                            val command = screenFactory.getScreen(
                                ScreenType.SET_PIN,
                                createScope {
                                    // The action is stored under the token key, and the new
                                    // scope's id is passed to the screen as a bundle.
                                    put(ActionTypeToken().toString(), NavigationAction.ACTION_SET_ACCESS_CODE)
                                }.id.toBundle()
                            )

                            router.newRootScreen(command)
                        },
                        onError = {
                            postMessage(it.message)
                        }
                    )
            )
        }
    }

    private fun onPasswordChanged(password: String) {
        // Kept for submitPassword and requestSignUp, and it is overwritten on every change.
        this.password = password
        postViewUpdate(SetPasswordUpdate.PasswordChangedUpdate(password))

        val validationResult: PasswordStrengthResult? = passwordValidator.evaluate(password)
        // Assigned before the null check, so a null result also clears any earlier result and
        // makes the next submit fail.
        passwordValidation = validationResult
        ensureNotNull(validationResult)
        postViewUpdate(SetPasswordUpdate.ValidationResultUpdate(validationResult))
    }

    // On failure: logs the error, shows the error screen state and sends the user to sign-in.
    private fun <T> Single<T>.handleSignUpErrors(): Single<T> =
        this.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                // Steps run in order: log, hide the progress dialog, post the oops update, reset
                // to sign-in, then re-emit the same error.
                LogDispatcher.logMessage(it)

                showProgressDialog(false)
                postViewUpdate(SetPasswordUpdate.OopsErrorUpdate, DeferringStrategy)
                router.newRootScreen(screenFactory.getScreen(ScreenType.SIGN_IN))

                Single.error<T>(it)
            }
}
