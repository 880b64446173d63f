/*
 * Wraps the AndroidX BiometricPrompt so that a fragment can unlock a Cipher with biometrics and
 * report the result to a listener. The authenticate method shows the prompt only when the device
 * reports that biometrics can be used. One callback then routes the outcome. Every error goes to
 * the listener, and errors that end in a cancel also re-enable PIN entry. A success hands back the
 * unlocked cipher, or, when there is no cipher, reports success and submits the PIN input. The
 * prompt is built once, so this object must be created while the fragment is attached, because
 * requireContext throws otherwise.
 */
package com.zenleza.mockup.auth.biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zenleza.mockup.auth2.StringIds
import com.zenleza.mockup.auth.FingerprintCallback
import com.zenleza.mockup.auth.FingerprintCallback2
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.core.utils.ResourceUtils
import java.util.concurrent.Executor
import javax.crypto.Cipher

internal class BiometricAuthenticator(fragment: Fragment, private val biometricListener: FingerprintCallback, private val pinStorage: PinInput) : FingerprintCallback2 {

    private val prompt: BiometricPrompt

    private val biometricManager = BiometricManager.from(fragment.requireContext())
    private val executor: Executor = ContextCompat.getMainExecutor(fragment.requireContext())

    // Errors after which PIN entry is enabled again
    private val errorCodes = listOf(BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON)

    /**
     * This runs on the main executor, so the listener and the PIN input are always called on the
     * main thread.
     */
    private val callback: BiometricPrompt.AuthenticationCallback =
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Only a user cancel or a tap on the negative button re-enables PIN entry. Other
                // error codes leave the PIN input as it is, but every error still reaches the
                // listener.
                if (errorCodes.contains(errorCode)) {
                    pinStorage.setEnabled(true)
                }
                biometricListener.onError(errorCode, errString.toString())
            }

            // A single rejected match is not forwarded to the listener or to the PIN input.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                val cipher = result.cryptoObject?.cipher
                if (cipher != null) {
                    biometricListener.onCipherReady(cipher)
                } else {
                    // This branch is taken when the result has no crypto object or no cipher. In
                    // that case the PIN input is submitted right after the listener hears of the
                    // success.
                    biometricListener.onSuccess()
                    pinStorage.submit()
                }
            }
        }

    init {
        // This is assigned in init so that the executor and the callback above are already
        // initialized when the prompt is built.
        this.prompt = BiometricPrompt(fragment, this.executor, this.callback)
    }

    override fun authenticate(cipher: Cipher, title: String) {
        // When biometrics are unavailable, nothing is shown and the listener is never called.
        if (this.hasFingerprint()) {
            val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
                setTitle(title)
                // Tapping this button ends in ERROR_NEGATIVE_BUTTON, which re-enables PIN entry in
                // the callback.
                setNegativeButtonText(ResourceUtils.getString(StringIds.btn_dialog_common_cancel))
                // Passive biometrics can succeed without an extra confirm tap.
                setConfirmationRequired(false)
            }.build()
            this.prompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        }
    }

    override fun hasFingerprint(): Boolean {
        // This uses the no-argument check, so any result other than BIOMETRIC_SUCCESS, such as no
        // hardware or nothing enrolled, counts as unavailable.
        return this.biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }

    override fun cancel() {
        this.prompt.cancelAuthentication()
    }
}
