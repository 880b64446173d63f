/*
 * Drives a three-step PIN change (old PIN, new PIN, repeated new PIN) by collecting entries in
 * PinEntryState and checking them before calling interactor.changePin. Results go to the fragment
 * as FingerprintState updates. After a successful change it stores the new PIN with setToken and
 * checks root status. If fingerprint use was requested, the stored encrypted PIN is valid and the
 * device is not rooted, it asks the view to authenticate with a fresh cipher, and the cipher
 * returns as CipherState to encrypt the new PIN. Successful paths end in router.exit(), either
 * directly or through IdleState from the view; mismatches and request errors reset to the first
 * step.
 */
package com.zenleza.mockup.settings.pin

import com.zenleza.mockup.root.detection.RootDetector2 as RootDetector
import com.zenleza.mockup.root.detection.RootStatus
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.resources.StringResources
import javax.crypto.Cipher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.terrakok.cicerone.Router

class PinChangeViewModel(
    private val cache: AuthManager,
    private val interactor: PinChangeService,
    private val rootChecker: RootDetector,
    private val identification: ResourceNames,
    private val router: Router,
    private val navigateAction: NavigationAction,
    private val encryptedPinStorage: PinInput,
    private val cipherManager: CipherManager
) : UpdatesViewModel<PinAuthState, FingerprintState>() {

    /**
     * Keeps the entries across calls and is reset whenever a check or the request fails, so input
     * restarts at the old PIN.
     */
    private val pinState = PinEntryState()

    private var pinChanged = false

    /**
     * Initial view: prompt for the old PIN, description hidden.
     */
    override fun onFirstCreate() {
        showState(FingerprintState.AttemptCountState(StringResources.content_auth_access_code_change_old_one))
        showState(FingerprintState.BooleanFingerprintState(false))
    }

    override fun onAction(action: PinAuthState) {
        when (action) {
            is PinAuthState.PinCodeState -> {
                // remember carries the fragment's hasFingerprint result and later decides whether
                // fingerprint setup is offered.
                handlePinInput(action.pinCode, action.remember)
            }
            is PinAuthState.CipherState -> onBiometricCipher(action.cipher)
            is PinAuthState.IdleState -> router.exit()
        }
    }

    private fun onBiometricCipher(cipher: Cipher) {
        // Reached only after a successful change, when secondPin equals thirdPin, so the new PIN
        // is what gets encrypted with the prompt's cipher.
        val encryptedPin = cipherManager.encryptData(pinState.secondPin, cipher)
        if (encryptedPin != null) {
            encryptedPinStorage.setPin(encryptedPin)
        } else {
            encryptedPinStorage.submit()
        }
        if (encryptedPin == null) {
            showMessage(ResourceUtils.getString(StringResources.error_biometric_set))
        }
        // Leaves the screen whether or not encryption produced a value.
        router.exit()
    }

    private fun handlePinInput(pin: String, biometric: Boolean) {
        // A nonzero result is the prompt for the next entry; 0 means all three slots are filled
        // and can be compared.
        val message = pinState.enterPin(pin, navigateAction)
        if (message != 0) {
            // The description shows from the second entry onward, e.g. after old PIN 1234 firstPin
            // is "1234", so true is sent with the new-PIN prompt and the view is cleared.
            showState(FingerprintState.BooleanFingerprintState(pinState.firstPin.isNotEmpty()))
            showState(FingerprintState.AttemptCountState(message))
            showState(FingerprintState.StoppedFingerprintState)
        } else if (pinState.firstPin == pinState.secondPin) {
            showMessage(ResourceUtils.getString(StringResources.error_content_auth_access_code_change_old_equals_new))
            showState(FingerprintState.BooleanFingerprintState(false))
            showState(FingerprintState.StoppedFingerprintState)
            pinState.reset()
            showState(FingerprintState.AttemptCountState(StringResources.content_auth_access_code_change_old_one))
        } else if (pinState.secondPin != pinState.thirdPin) {
            showMessage(ResourceUtils.getString(StringResources.error_content_auth_access_code_change_not_equals))
            showState(FingerprintState.BooleanFingerprintState(false))
            showState(FingerprintState.StoppedFingerprintState)
            pinState.reset()
            showState(FingerprintState.AttemptCountState(StringResources.content_auth_access_code_change_old_one))
        } else {
            startPinChange(biometric)
        }
    }

    private fun startPinChange(biometric: Boolean) {
        // Locks the keypad while the request runs; both callbacks below unlock it with false.
        showState(FingerprintState.FlagFingerprintState(true))
        val completable = interactor.changePin(
            pinState.firstPin,
            pinState.secondPin,
            pinState.thirdPin,
            identification.versionName
        )
        val subscription = completable.subscribeCompletable({
            // The new PIN is stored before the root check, so it is kept even if fingerprint setup
            // is skipped or fails.
            cache.setToken(pinState.secondPin)
            pinChanged = true
            showState(FingerprintState.FlagFingerprintState(false))
            postGreenSnackbar(ResourceUtils.getString(StringResources.toast_auth_access_code_change_success), true)
            subscribeRootChecker(biometric)
        }, {
            // On failure the screen stays open: it returns to the old-PIN prompt, hides the
            // description, clears the entry, shows the error text and empties all three slots.
            showState(FingerprintState.BooleanFingerprintState(false))
            pinChanged = true
            showState(FingerprintState.FlagFingerprintState(false))
            showState(FingerprintState.AttemptCountState(StringResources.content_auth_access_code_change_old_one))
            showState(FingerprintState.StoppedFingerprintState)
            showMessage(it.message)
            pinState.reset()
        })
        bindToLifecycle(subscription)
    }

    /**
     * Root status is read on the computation scheduler and handled on the main thread, because the
     * handler calls the router and posts view updates.
     */
    private fun subscribeRootChecker(biometric: Boolean): Disposable {
        val disposable = rootChecker.observeStatus()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status ->
                if (biometric && encryptedPinStorage.isValid() && status == RootStatus.NotRootedStatus) {
                    // Clears the stored value before creating a new cipher; if no cipher can be
                    // made, the storage is submitted and Idle is posted, which reaches
                    // router.exit() through the fragment's onSuccess.
                    encryptedPinStorage.clear()
                    val cipher = cipherManager.createCipher()
                    if (cipher != null) {
                        // The fragment opens the biometric prompt with this cipher, and the flow
                        // continues in onBiometricCipher once it returns.
                        postViewUpdateImmediately(FingerprintState.CipherFingerprintState(cipher))
                    } else {
                        encryptedPinStorage.submit()
                        postViewUpdateImmediately(FingerprintState.IdleFingerprintState)
                    }
                } else {
                    // Fingerprint not requested, storage not valid or device not reported as
                    // NotRootedStatus: exit without fingerprint setup.
                    router.exit()
                }

            }, ErrorLogger.ERROR_LOGGER)
        bindToLifecycle(disposable)
        return disposable
    }

    /**
     * ERROR_LOGGER is one shared instance that passes errors from the root status stream to
     * LogDispatcher.
     */
    private class ErrorLogger<T> : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            LogDispatcher.logMessage(t)
        }

        companion object {
            val ERROR_LOGGER = ErrorLogger<Any>()
        }

    }

}
