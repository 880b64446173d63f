/*
 * Creates AES/CBC/PKCS7 ciphers from an Android Keystore key stored under one fixed alias, and
 * uses them to encrypt and decrypt strings. Encryption puts the app package name in front of the
 * text, encrypts it, and returns the Base64 ciphertext and the Base64 IV joined by ":::".
 * Decryption splits that string, uses the IV to start a decrypt cipher, checks that the package
 * name is the prefix, and strips it. The expected call order is createCipher then encryptData, and
 * getDecryptCipher then decryptData, with the same stored string passed to both decrypt calls.
 * Failures are logged and reported to the error handler, and the methods return null; an
 * InvalidKeyException during cipher setup invokes the callback set through setOnCancel.
 */
package com.zenleza.mockup.auth.biometric

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.util.Base64
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.exceptions2.AuthException
import com.zenleza.mockup.exceptions2.NetworkException
import com.zenleza.mockup.exceptions2.ParseException2
import com.zenleza.mockup.exceptions2.ServerException
import com.zenleza.mockup.exceptions2.TimeoutException
import com.zenleza.mockup.exceptions2.UnknownException
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.analytics.BundleBuilder
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec

/**
 * Implementor of @see com.zenleza.mockup.auth.CipherManager
 * Help to create cipher for fingerprint use; encrypt\decrypt data.
 */

internal class KeystoreCipherProvider(private val analytics: AnalyticsTracker,
                                      private val crashlyticsDelegate: ErrorHandler): CipherManager {

    /**
     * Invoked only from initCipher's InvalidKeyException branch; it can be set from outside only
     * through setOnCancel.
     */
    var invalidKeyCallback: (()->Unit)? = null
        private set

    companion object Factory {
        /**
         * Returns null below API 23 (M), where KeyGenParameterSpec, which generateSecretKey needs,
         * does not exist.
         */
        fun create(analytics: AnalyticsTracker, crashlyticsDelegate: ErrorHandler): CipherManager? {
            val shouldUseKeystore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            return if (shouldUseKeystore) KeystoreCipherProvider(analytics, crashlyticsDelegate) else null
        }
    }

    /**
     * The IV is read from cipher.parameters because encrypt ciphers are started without one, so
     * the provider picks it. For example, prefix "com.app" and text "1234" encrypt "com.app1234"
     * into "<ciphertext>:::<iv>".
     */
    private fun encryptPayload(prefix: String, text: String, cipher: Cipher): String {
        val plainText = prefix + text
        val data = cipher.doFinal(plainText.toByteArray(Charset.forName("UTF-8")))
        val params = cipher.parameters
        val ivSpec = params.getParameterSpec(IvParameterSpec::class.java)
        val iv = ivSpec.iv
        return Base64.encodeToString(data, Base64.DEFAULT) + ":::" + Base64.encodeToString(iv, Base64.DEFAULT)
    }

    /**
     * On BadPaddingException or IllegalBlockSizeException, the error is reported first and then
     * the text is encrypted again with a fresh key through encryptWithFallback. Any other failure
     * returns null.
     */
    override fun encryptData(text: String, cipher: Cipher): String? {
        return try {
            val packageName = ResourceUtils.appContext().packageName
            encryptPayload(packageName, text, cipher)
        } catch (e: Throwable) {
            LogDispatcher.logMessage(e)
            crashlyticsDelegate.handleError(NetworkException("encryptData: caused by $e"))

            when (e) {
                is BadPaddingException,
                is IllegalBlockSizeException -> {
                    encryptWithFallback(ResourceUtils.appContext(), text)
                }
                else -> null
            }

        }
    }

    /**
     * Always generates under "epa_keystore_alias", which is the alias getDecryptCipher reads. The
     * default true is used by createCipher, and the false case by getSecretKey.
     */
    private fun generateSecretKey(store: KeyStore, authenticationRequired: Boolean = true): SecretKey? {
        return try {
            val keyGenerator =
                    KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, store.provider)
            val keyGenSpec = KeyGenParameterSpec.Builder("epa_keystore_alias",
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(authenticationRequired)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            keyGenerator.init(keyGenSpec)
            keyGenerator.generateKey()
        } catch (e: Exception) {
            LogDispatcher.logMessage(e)
            crashlyticsDelegate.handleError(AuthException("generateSecretKey: caused by $e, authenticationRequired = $authenticationRequired"))
            null
        }
    }

    /**
     * Despite the name, this does not look anything up; it generates a new key with no
     * user-authentication requirement.
     */
    private fun getSecretKey(): SecretKey? {
        return loadKeyStore()?.let {
            generateSecretKey(it, false)
        }
    }

    /**
     * Needs exactly two parts after dropping trailing empty parts. A null result makes initCipher
     * return null in DECRYPTION mode.
     */
    private fun parseIvSpec(encryptedData: String): AlgorithmParameterSpec? {
        val params = encryptedData.split(":::".toRegex()).dropLastWhile { it.isEmpty() }

        return if (params.size != 2) {
            crashlyticsDelegate.handleError(UnknownException("getAlgorithmParameterSpec: caused by params.size != 2"))
            null
        } else {
            val iv = Base64.decode(params[1], Base64.DEFAULT)
            IvParameterSpec(iv)
        }
    }

    /**
     * Encryption needs no IV. Decryption needs the stored IV; with ivParams null it returns null
     * without reporting an error.
     */
    private fun initCipher(key: SecretKey, mode: CipherManager.CipherMode, ivParams: AlgorithmParameterSpec? = null): Cipher? {
        try {
            val cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7)

            // Wrapped so that a failure in the analytics lookup is only logged and does not stop
            // the cipher from being created.
            runCatching {
                logKeyFingerprint(key)
            }.onFailure { LogDispatcher.logMessage(it) }

            return when(mode) {
                CipherManager.CipherMode.ENCRYPTION -> {
                    cipher.init(Cipher.ENCRYPT_MODE, key)
                    cipher
                }
                CipherManager.CipherMode.DECRYPTION -> {
                    if (ivParams != null) {
                        cipher.init(Cipher.DECRYPT_MODE, key, ivParams)
                        cipher
                    } else {
                        null
                    }
                }
            }

        } catch (e: Exception) {
            LogDispatcher.logMessage(e)
            crashlyticsDelegate.handleError(ParseException2("initCipher: caused by $e, operation = ${mode.name}"))

            when (e) {
                is InvalidKeyException -> {
                    // The callback runs only for InvalidKeyException; every other failure only
                    // logs, reports, and returns null.
                    invalidKeyCallback?.invoke()
                }
            }

            return null
        }
    }

    private fun loadKeyStore(): KeyStore? {
        return try {
            // A KeyStore must be loaded before its entries are read; AndroidKeyStore takes a null
            // parameter.
            KeyStore.getInstance("AndroidKeyStore").apply {
                load(null)
            }
        } catch (e: Exception) {
            LogDispatcher.logMessage(e)
            crashlyticsDelegate.handleError(ServerException("initKeyStore: caused by $e"))
            null
        }
    }

    /*
     * Reports the parameters of the key.
     * It will be collected at our analytics flow
     */
    private fun logKeyFingerprint(key: SecretKey) {
        // The KeyInfo spec is available only for keys held by AndroidKeyStore; otherwise this
        // throws, and initCipher's runCatching absorbs the exception.
        val factory = SecretKeyFactory.getInstance(key.algorithm, "AndroidKeyStore")
        val keyInfo = factory.getKeySpec(key, KeyInfo::class.java) as KeyInfo
        with(keyInfo) {
            analytics.trackWithBundle(AnalyticsEvent.KEYSTORE_KEY, BundleBuilder.createSecureKeyBundle(
                    "secure_key_type_fingerprint",
                    key.algorithm,
                    isInsideSecureHardware,
                    keySize,
                    origin,
                    isUserAuthenticationRequired,
                    isUserAuthenticationRequirementEnforcedBySecureHardware,
                    digests,
                    blockModes))
        }
    }

    /**
     * A null anywhere in the chain (no keystore, key generation failed, cipher init failed) makes
     * the result null, and so does any exception caught below.
     */
    private fun encryptWithFallback(context: Context, text: String): String? {
        return try {

            /* Retry with a new key that needs no user authentication */
            getSecretKey()?.let { secretKey ->
                initCipher(secretKey, CipherManager.CipherMode.ENCRYPTION)?.let { cipher ->
                    encryptPayload(context.packageName, text, cipher)
                }
            }
        } catch (e: Exception) {
            LogDispatcher.logMessage("xiaomiFix / setupAuthentication error")
            crashlyticsDelegate.handleError(NetworkException("xiaomiFixEncrypt: caused by $e"))
            null
        }
    }

    /**
     * Cipher object for encryption data
     */
    override fun createCipher(): Cipher? {
        // Generates a new user-authentication-bound key on each call, replacing the key under the
        // alias, then returns an encrypt cipher started with it.
        return loadKeyStore()?.let {
            generateSecretKey(it)?.let { secretKey ->
                initCipher(secretKey, CipherManager.CipherMode.ENCRYPTION)
            }
        }
    }


    /**
     * Cipher object for decryption data
     */
    override fun getDecryptCipher(encryptedData: String): Cipher? {
        // A missing entry, or one that is not a SecretKey, gives null. The IV is taken from the
        // same encryptedData that decryptData will later split.
        return loadKeyStore()?.let { keyStore ->
           (keyStore.getKey("epa_keystore_alias", null) as? SecretKey)?.let { secretKey ->
                initCipher(secretKey, CipherManager.CipherMode.DECRYPTION, parseIvSpec(encryptedData))
            }
        }
    }

    /**
     * Unlike parseIvSpec, this split keeps empty parts, and still needs exactly two. Part 0 is
     * decrypted; a non-empty result that starts with the package name is returned with the package
     * name removed, for example "com.app1234" becomes "1234".
     */
    override fun decryptData(encryptedData: String, cipher: Cipher): String? {
        val params = encryptedData.split(":::")
        if (params.size != 2) {
            crashlyticsDelegate.handleError(TimeoutException("decryptData: caused by params.size != 2"))
            return null
        } else {
            try {
                val cryptData = Base64.decode(params[0], Base64.DEFAULT)
                val decryptedData = String(cipher.doFinal(cryptData), Charsets.UTF_8)
                if (decryptedData.isNotEmpty()) {
                    val packageName = ResourceUtils.appContext().packageName

                    // A missing prefix means the data decrypted to something other than what
                    // encryptData wrote, which happens when the key under the alias differs from
                    // the one that encrypted it.
                    if(decryptedData.startsWith(packageName)) {
                        return decryptedData.replace(packageName, "")
                    } else {
                        LogDispatcher.logThrowable("Encryption key was changed")
                        crashlyticsDelegate.handleError(TimeoutException("decryptData: caused by encryption key was changed"))
                    }

                } else {
                    crashlyticsDelegate.handleError(TimeoutException("decryptData: caused by decryptedData is empty"))
                    return null
                }
            } catch (e: Throwable) {
                LogDispatcher.logMessage(e)
                crashlyticsDelegate.handleError(TimeoutException("encryptData: caused by $e"))
                return null
            }
        }
        // Reached only in the prefix-mismatch branch, which reports the error but does not return.
        return null
    }

    override fun setOnCancel(callback: (() -> Unit)?) {
        // Replaces any earlier callback; passing null removes it.
        invalidKeyCallback = callback
    }

}
