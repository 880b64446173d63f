/*
 * Callback for a fingerprint flow: cipher ready, success, optional error.
 */
package com.zenleza.mockup.auth

import javax.crypto.Cipher

interface FingerprintCallback {

    fun onCipherReady(cipher: Cipher)

    fun onSuccess()

    fun onError(errorCode: Int, error: String) {
    }
}
