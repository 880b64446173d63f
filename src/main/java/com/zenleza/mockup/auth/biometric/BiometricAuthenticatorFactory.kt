/*
 * Creates the biometric authenticator for a fragment and takes the PIN input from
 * DependencyLocator, so callers supply only the fragment and the listener.
 */
package com.zenleza.mockup.auth.biometric

import androidx.fragment.app.Fragment
import com.zenleza.mockup.auth.FingerprintCallback
import com.zenleza.mockup.auth.FingerprintCallback2
import com.zenleza.mockup.auth.FingerprintPromptFactory
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.di.DependencyLocator

class BiometricAuthenticatorFactory : FingerprintPromptFactory {

    override fun createPrompt(fragment: Fragment, biometricListener: FingerprintCallback): FingerprintCallback2 {
        return BiometricAuthenticator(
            fragment,
            biometricListener,
            DependencyLocator.locate(PinInput::class.java, null, null)
        )
    }
}
