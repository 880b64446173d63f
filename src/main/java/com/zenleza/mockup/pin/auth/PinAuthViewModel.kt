/*
 * Drives a PIN unlock screen by turning view actions into PIN logins, biometric unlock of a stored
 * encrypted PIN, and navigation after an account resume. The NavigationAction read from the scope
 * decides whether the screen acts: onCreateShown sets viewStarted only for three actions, and
 * checkRootAndBiometric runs only after that and before startAuthCheck sets unlockRequested. For
 * biometrics, a non-rooted status produces a decrypt cipher that is posted to the view, a
 * CipherReady action carries a cipher back to handleCipher, and handleCipher decrypts the PIN and
 * calls authenticate. Login results return through onAuthResult, which resets the keypad and
 * either shows an error or passes OTP cases to the OTP handler.
 */
package com.zenleza.mockup.pin.auth

import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.root.detection.RootStatus
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.auth.AuthCallback
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.auth.SocialAuthRequest
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.auth2.StringIds
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.google.gson.reflect.TypeToken
import javax.crypto.Cipher
import ru.terrakok.cicerone.Router

class PinAuthViewModel(
        private val interactor: AuthService,
        private val accountHelper: EnrollmentManager,
        private val analytics: AnalyticsTracker,
        private val cache: AuthManager,
        private val rootChecker: RootDetector2,
        private val identification: ResourceNames,
        private val router: Router,
        private val encryptedPinStorage: PinInput,
        private val screenFactory: ScreenFactory,
        private val scope: Scope,
        private val cipherManager: CipherManager,
        private val otpRequiredHandler: OtpHandler,
        private val authPinHandler: SocialAuthRequest
) : UpdatesViewModel<PinAuthAction, PinAuthUpdate>(), AuthCallback {

    /**
     * Set only by onCreateShown for the three unlock actions; until then checkRootAndBiometric
     * does nothing.
     */
    private var viewStarted = false

    /**
     * Set once startAuthCheck begins a resume, after which checkRootAndBiometric stops starting
     * biometric checks.
     */
    private var unlockRequested = false

    // The scope stores the action under the type token key of NavigationAction
    private val authAction: NavigationAction =
            requireNotNull(scope.get(object : TypeToken<NavigationAction>() {}.toString())) as NavigationAction

    /**
     * Runs the root check on the IO scheduler and delivers each status on the main thread;
     * addDisposable ties the subscription to this view model's disposables.
     */
    private fun subscribeRootStatus(function: (RootStatus) -> Unit) {
        val dis = rootChecker.observeStatus()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { status -> function.invoke(status) }
        addDisposable(dis)
    }

    private fun handleCipher(cipher: Cipher) {
        // A null or empty result means the stored PIN could not be recovered with this cipher, so
        // the error is shown and the stored PIN is cleared, which makes isValid govern whether
        // biometrics are offered later.
        val pinCode = cipherManager.decryptData(encryptedPinStorage.pin, cipher)
        if (pinCode.isNullOrEmpty()) {
            postViewUpdateImmediately(PinAuthUpdate.ErrorUpdate)
            encryptedPinStorage.clear()
        } else {
            // Clearing and then setting shows the recovered PIN in the field before the login
            // starts; true is passed as the fingerprint flag, which also becomes remember in the
            // credentials.
            postViewUpdate(PinAuthUpdate.ClearPinUpdate)
            Preconditions.checkNotNull(pinCode)
            postViewUpdate(PinAuthUpdate.SetPinUpdate(pinCode))
            Preconditions.checkNotNull(pinCode)
            authenticate(pinCode, true)
        }
    }

    /**
     * The keypad is enabled for every action, but a resume starts only for these three; any other
     * action stops after enabling.
     */
    private fun startAuthAction() {
        postViewUpdate(PinAuthUpdate.KeyboardClickableUpdate(true))
        when (authAction) {
            NavigationAction.VERIFICATION_UPLOAD,
            NavigationAction.ACTION_AUTH_ACCESS_CODE,
            NavigationAction.ACTION_UNLOCK_ACCESS_CODE -> {
                startAuthCheck()
            }
            else -> {
            }
        }
    }

    private fun startAuthCheck() {
        unlockRequested = true
        // When resume completes, the current screen is replaced by the main screen rather than
        // stacked on it.
        addDisposable(accountHelper.resume(ResourceUtils.appContext())
                .subscribe {
                    val screen = screenFactory.getScreen(ScreenType.MAIN)
                    router.replaceScreen(screen)
                })
    }

    /**
     * The value from getVersionName is sent as deviceId, and the user id comes from the cache
     * entry "user_id_for_pin".
     */
    private fun authenticate(pinCode: String, fingerprint: Boolean) {
        val deviceId = identification.getVersionName()
        val userId = cache.getObject("user_id_for_pin", String::class.java)

        val data = interactor.auth(pinCode, userId, deviceId, fingerprint, null, null, null)

        val credentials = Credentials.PinLogin(
                pin = pinCode,
                secondaryPin = userId,
                deviceId = deviceId,
                remember = fingerprint)

        // This view model is passed as the callback, so results arrive in onAuthResult; the keypad
        // update is posted as true on subscribe and false when the stream ends either way.
        authPinHandler.createRequest(data, credentials, this)
                .doOnSubscribe { postViewUpdate(PinAuthUpdate.KeyboardClickableUpdate(true)) }
                .doFinally { postViewUpdate(PinAuthUpdate.KeyboardClickableUpdate(false)) }
                .subscribeCompletable {
                    // On a stream error the message, or a generic text when it has none, is shown,
                    // the PIN is cleared and the biometric button is re-evaluated as for an empty
                    // field.
                    val errorText = it.message ?: ResourceUtils.getString(StringIds.error_common_unknown)
                    postRedSnackbarError(errorText)
                    postViewUpdate(PinAuthUpdate.ClearPinUpdate)
                    postFingerprintState(0)
                }
    }

    /**
     * The biometric button shows only with a valid stored PIN and an empty field; for example, two
     * typed digits give length 2 and hide it, and deleting back to 0 shows it again.
     */
    private fun postFingerprintState(pinLength: Int) {
        val fpUpdate = encryptedPinStorage.isValid && pinLength == 0
        postViewUpdate(PinAuthUpdate.BiometricViewUpdate(fpUpdate))
    }

    private fun checkRootAndBiometric() {
        if (viewStarted && !unlockRequested) {
            subscribeRootStatus { status ->
                if (status == RootStatus.NotRootedStatus) {
                    // The cancel listener is registered before getDecryptCipher, so a cancel
                    // raised during that call sets showError before it is checked and the generic
                    // error is not shown on top of the storage-changed snackbar.
                    var showError = false
                    cipherManager.setOnCancel {
                        showError = true
                        postViewUpdate(PinAuthUpdate.BiometricViewUpdate(false))
                        postRedSnackbarError(ResourceUtils.getString(StringIds.biometric_storage_changed_error))
                    }
                    val cipher = cipherManager.getDecryptCipher(encryptedPinStorage.pin)
                    if (cipher != null) {
                        postViewUpdateImmediately(PinAuthUpdate.BiometricCipherUpdate(cipher))
                    } else {
                        // No cipher could be built for the stored PIN, so the storage is submitted
                        // and the generic error follows unless the cancel path already reported
                        // it.
                        encryptedPinStorage.submit()
                        if (!showError) {
                            postViewUpdateImmediately(PinAuthUpdate.ErrorUpdate)
                        }
                    }
                } else {
                    // Any status other than NotRootedStatus clears the stored PIN and records the
                    // rooted-device event with the status details.
                    encryptedPinStorage.clear()
                    analytics.trackWithBundle(AnalyticsEvent.DEVICE_ROOTED, status.toBundle())
                }
            }
        }
    }

    override fun onAction(action: PinAuthAction) {
        when (action) {
            is PinAuthAction.ForgetRequest -> startAuthAction()
            is PinAuthAction.CipherReady -> handleCipher(action.cipher)
            is PinAuthAction.PinCodeLengthChanged -> postFingerprintState(action.digitCount)
            is PinAuthAction.BiometricRequest -> checkRootAndBiometric()
            is PinAuthAction.PinCodeSubmit -> authenticate(action.pinCode, action.autoSubmit)
        }
    }

    override fun onAuthResult(response: ValueHolder<TokenResponse, AuthError>, credentials: Credentials) {
        postViewUpdate(PinAuthUpdate.KeyboardClickableUpdate(false))
        postViewUpdate(PinAuthUpdate.ClearPinUpdate)
        postFingerprintState(0)
        // The text is computed up front but used only in the non-OTP branch.
        val error = response.info?.errorDescription ?: ResourceUtils.getString(StringIds.error_common_unknown)
        if (response.extra == AuthError.OtpRequired) {
            // OTP cases go to the handler with the response and credentials, and any message it
            // reports appears as a red snackbar.
            otpRequiredHandler.handleOtp(response, credentials, false, null) { postRedSnackbarError(it) }
        } else {
            postRedSnackbarError(error)
        }
    }

    /**
     * Without a valid stored PIN the biometric option is hidden; otherwise the check runs, still
     * gated by viewStarted and unlockRequested.
     */
    override fun onResume() {
        if (encryptedPinStorage.isValid) {
            checkRootAndBiometric()
        } else {
            postViewUpdate(PinAuthUpdate.BiometricViewUpdate(false))
        }
    }

    /**
     * Only these three actions mark the view as started and show the forget option.
     */
    override fun onCreateShown() {
        when (authAction) {
            NavigationAction.ACTION_AUTH_ACCESS_CODE,
            NavigationAction.VERIFICATION_UPLOAD,
            NavigationAction.ACTION_UNLOCK_ACCESS_CODE -> {
                viewStarted = true
                postViewUpdate(PinAuthUpdate.ForgetViewUpdate(true))
            }
            else -> {
            }
        }
    }
}
