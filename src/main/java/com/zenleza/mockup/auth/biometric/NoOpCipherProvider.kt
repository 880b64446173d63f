/*
 * Implements CipherManager with no behavior: each cipher and encrypt or decrypt method returns
 * null, and setOnCancel ignores its callback.
 */
package com.zenleza.mockup.auth.biometric

import com.zenleza.mockup.auth.CipherManager
import javax.crypto.Cipher

internal class NoOpCipherProvider : CipherManager {
    override fun createCipher(): Cipher? = null
    override fun getDecryptCipher(encryptedData: String): Cipher? = null
    override fun encryptData(text: String, cipher: Cipher): String? = null
    override fun decryptData(encryptedData: String, cipher: Cipher): String? = null
    override fun setOnCancel(callback: (() -> Unit)?) {}
}
