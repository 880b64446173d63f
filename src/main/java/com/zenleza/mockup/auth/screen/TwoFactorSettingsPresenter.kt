/*
 * Drives a screen where the user enters a six-character code to confirm a two-factor change and
 * can ask for a new code. State passes through the service locator: key 100 holds the session
 * token, 101 the authenticator type and 102 its state. Results are written back under keys 103 to
 * 105 before the screen leaves. When the stored state is ENABLED, the code confirms a device
 * registration request; otherwise it switches the confirmation policy to DISABLED. Each request
 * shows progress, hides it in doFinally, and is bound to the presenter lifecycle.
 */
package com.zenleza.mockup.auth.screen

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.contracts.SnackbarHost.SnackbarDefaults
import com.zenleza.mockup.contracts.timer.source.TimeoutProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.ConfirmationPolicy
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.authorization.confirmation.AuthResponse
import com.zenleza.mockup.authorization.confirmation.DeviceRegistrationRequest
import com.zenleza.mockup.authorization.session.SessionResponse
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.auth.items.ItemsLoader
import com.zenleza.mockup.auth.authenticator.AuthenticatorModeChanger
import com.zenleza.mockup.auth.authenticator.AuthenticatorNameResolver
import com.zenleza.mockup.auth.authenticator.AuthenticatorState
import com.zenleza.mockup.auth.authenticator.AuthenticatorType
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import ru.terrakok.cicerone.Router

/**
 * Confirms a change of the two-factor authenticator with a code and requests new codes.
 */
internal class TwoFactorSettingsPresenter(
        private val view: ScreenPresenter,
        private val dataRepository: ServiceLocator,
        private val router: Router,
        private val changeModeInteractor: AuthenticatorModeChanger,
        private val sessionIdInteractor: AuthenticatorNameResolver,
        private val confirmSmsInteractor: ItemsLoader,
        private val syncUserInteractor: StatusSource,
        private val userRepository: ProfileSource,
        private val identification: ResourceNames,
        private val screenFactory: ScreenFactory) : BasePresenter(), ScreenView {
    /**
     * Only PUSH requests carry the device model and the app version name; every other type sends
     * just the details and the type's representation. details is null when the request only asks
     * for a new code, as navigateBack does.
     */
    private fun buildConfirmRequest(authenticatorType: AuthenticatorType, details: DeviceRegistrationRequest.ConfirmationDetails? = null): DeviceRegistrationRequest {
        return when (authenticatorType) {
            AuthenticatorType.PUSH -> {
                val deviceName = DeviceUtils.instance.deviceModel
                val versionName = identification.getVersionName()
                DeviceRegistrationRequest(details, authenticatorType.representation, versionName, deviceName)
            }
            else -> DeviceRegistrationRequest(details, authenticatorType.representation)
        }
    }

    /**
     * Runs after the policy has been set to DISABLED. It marks key 104 true, puts the landing
     * screen under key 105, shows a snackbar and leaves this screen.
     */
    private fun showDisabledAndExit() {
        dataRepository.resolve<String>(100)
        dataRepository.bind(104, true)
        val message = ResourceUtils.getString(StringResources.two_factor_disabled)
        SnackbarDefaults.showSnackbar(view, message, 2)
        dataRepository.bind(105, screenFactory.getScreen(ScreenType.TWO_FACTOR_LANDING))
        router.exit()
    }

    /**
     * Both ifs are checked in turn. A type other than SMS, PUSH or GOOGLE_AUTHENTICATOR does
     * nothing here, and so does SMS or PUSH when the state under key 102 is not ENABLED.
     */
    private fun applyConfirmedMode(authenticatorType: AuthenticatorType, response: AuthResponse) {
        val state = dataRepository.resolveOrNull<AuthenticatorState>(102)
        state.requireNotNull()
        if ((authenticatorType == AuthenticatorType.SMS || authenticatorType == AuthenticatorType.PUSH) && state == AuthenticatorState.ENABLED) {
            dataRepository.resolve<String>(100)
            dataRepository.bind(104, true)
            val message = when (authenticatorType) {
                AuthenticatorType.SMS -> ResourceUtils.getString(StringResources.two_factor_sms_enabled)
                else -> ResourceUtils.getString(StringResources.two_factor_push_enabled)
            }
            SnackbarDefaults.showSnackbar(view, message, 2)
            dataRepository.bind(105, screenFactory.getScreen(ScreenType.TWO_FACTOR_MANAGER))
            router.exit()
        }
        // For GOOGLE_AUTHENTICATOR, the response's auth identity is stored under key 103 and this
        // screen is replaced by the QR code screen rather than exited.
        if (authenticatorType == AuthenticatorType.GOOGLE_AUTHENTICATOR) {
            val authIdentity = response.getAuthIdentity()
            authIdentity.requireNotNull()
            dataRepository.bind(103, authIdentity)
            router.replaceScreen(screenFactory.getScreen(ScreenType.QR_CODE))
        }
    }

    /**
     * Submits the entered code; the stored state decides whether it confirms a registration or
     * disables the mode.
     */
    override fun openScreen(code: String) {
        // Any code that is not exactly six characters long is ignored, so a partial entry such as
        // 12345 starts no request and shows no progress.
        if (code.length != 6) {
            return
        }
        // Progress is shown before the stored values are read, and only the doFinally of the
        // chosen chain hides it.
        view.showProgress(true)
        val sessionToken = dataRepository.resolveOrNull<String>(100)
        sessionToken.requireNotNull()
        val authenticatorType = dataRepository.resolveOrNull<AuthenticatorType>(101)
        authenticatorType.requireNotNull()
        val confirmRequest = buildConfirmRequest(authenticatorType, DeviceRegistrationRequest.ConfirmationDetails(sessionToken, code))
        val authenticatorState = dataRepository.resolveOrNull<AuthenticatorState>(102)
        authenticatorState.requireNotNull()
        // ENABLED confirms the registration request built above; any other state sends a change to
        // DISABLED with this code and the session token.
        if (authenticatorState === AuthenticatorState.ENABLED) {
            val single = confirmSmsInteractor.load(confirmRequest)
                    .flatMap { response: AuthResponse ->
                        if (authenticatorType != AuthenticatorType.SMS && authenticatorType != AuthenticatorType.PUSH) {
                            return@flatMap Single.just(response)
                        }
                        syncUserInteractor.observeStatus()
                                .map(ReturnCapturedResult(response))
                    }
                    .doFinally { view.hideProgress(true) }
            // On error the view is reset and the throwable's message is shown; on success the
            // confirmed mode is applied. hideProgress has already run in doFinally by then.
            bindToLifecycle(single.subscribeMaybe(
                    onSuccess = { response: AuthResponse ->
                        applyConfirmedMode(authenticatorType, response)
                    },
                    onError = { throwable: Throwable ->
                        view.reset()
                        SnackbarDefaults.showError(view, throwable.message)
                    }
            ))
        } else {
            // Waits for the status refresh after the mode change, then emits the original
            // SessionResponse, which the success handler does not read.
            val single: Single<SessionResponse> = changeModeInteractor.changeMode(ConfirmationPolicy.DISABLED, code, sessionToken)
                    .flatMap { response ->
                        syncUserInteractor.observeStatus()
                                .map(ReturnCapturedModeResult(response))
                    }
                    .doFinally { view.hideProgress(true) }
            bindToLifecycle(single.subscribeMaybe(
                    onSuccess = { showDisabledAndExit() },
                    onError = { throwable: Throwable ->
                        view.reset()
                        SnackbarDefaults.showError(view, throwable.message)
                    }
            ))
        }
    }

    override fun close() {
        router.exit()
    }

    /**
     * Asks for a new code. The request carries no confirmation details, but for PUSH it still
     * includes the device model and version name.
     */
    override fun navigateBack() {
        val authenticatorType: AuthenticatorType? = dataRepository.resolveOrNull(101)
        authenticatorType.requireNotNull()
        view.showProgress(true)
        val registrationRequest = buildConfirmRequest(authenticatorType)
        val authenticatorState: AuthenticatorState? = dataRepository.resolveOrNull(102)
        authenticatorState.requireNotNull()
        // When ENABLED, the returned string becomes the new session token under key 100, the
        // countdown restarts at the default timeout and the entry is reset. An error only shows a
        // snackbar and keeps the old token.
        if (authenticatorState === AuthenticatorState.ENABLED) {
            val single: Single<String> = sessionIdInteractor.resolveName(registrationRequest)
                    .doFinally { view.hideProgress(true) }
            bindToLifecycle(single.subscribeMaybe(
                    onSuccess = { sessionToken ->
                        dataRepository.bind(100, sessionToken)
                        view.setTimeout(TimeoutProvider.defaultTimeout())
                        view.reset()
                    },
                    onError = { throwable ->
                        SnackbarDefaults.showError(view, throwable.message)
                    }
            ))
        } else {
            // Otherwise the DISABLED change is sent with no code and no token. The session token
            // is replaced only when the response has a session id, so a null id keeps the previous
            // token.
            val single: Single<SessionResponse> = changeModeInteractor.changeMode(ConfirmationPolicy.DISABLED, null, null)
                    .doFinally { view.hideProgress(true) }
            bindToLifecycle(single.subscribeMaybe(
                    onSuccess = { response ->
                        view.setTimeout(TimeoutProvider.defaultTimeout())
                        response.getSessionId()?.let { sessionToken -> dataRepository.bind(100, sessionToken) }
                        view.reset()
                    },
                    onError = { throwable ->
                        SnackbarDefaults.showError(view, throwable.message)
                    }
            ))
        }
    }

    /**
     * The title shows the profile's mobile phone; when there is no profile, showTitle receives
     * null.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val user = userRepository.getProfile()
        val phone = user?.mobilePhone
        view.showTitle(phone)
    }

    /**
     * Ignores the synced user and emits the response captured at construction. This turns a user
     * refresh into a wait inside the confirm chain.
     */
    private class ReturnCapturedResult(private val value: AuthResponse) : Function<User, AuthResponse> {
        override fun apply(user: User?): AuthResponse {
            return value
        }
    }

    /**
     * Same as ReturnCapturedResult, but for the SessionResponse of a mode change.
     */
    private class ReturnCapturedModeResult(private val value: SessionResponse) : Function<User, SessionResponse> {
        override fun apply(user: User?): SessionResponse {
            return value
        }
    }
}
