/*
 * Shared logic for public-key ciphers: subclasses name the transformation and provider, and this
 * class runs one Cipher init and doFinal over the whole input. Encryption requires a PublicKey and
 * decryption a PrivateKey; a wrong key is refused before any Cipher is created. JCE failures are
 * rethrown as GeneralSecurityException whose message names the direction and which keeps the
 * original as its cause.
 */
package com.pelvenia.pss.core.encryption;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class AsymmetricEncryption extends BaseEncryption {

    private void checkKeyType(AsymmetricEncryptionParams params, int action) throws GeneralSecurityException {
        Key key = params.getKey();
        // Only the two modes are checked; any other mode value passes through. Example: encrypting
        // with a PrivateKey fails here with "Invalid key for encryption".
        if ((action == Cipher.ENCRYPT_MODE && !(key instanceof PublicKey))
                || (action == Cipher.DECRYPT_MODE && !(key instanceof PrivateKey))) {
            // Only DECRYPT_MODE selects the decryption text, so every other mode reports
            // encryption.
            throw new GeneralSecurityException(action == Cipher.DECRYPT_MODE ?
                    "Invalid key for decryption" :
                    "Invalid key for encryption");
        }
    }

    @Override
    protected byte[] doCryptoAction(EncryptionParams data, int action) throws GeneralSecurityException {
        try {
            // Any other EncryptionParams subtype throws ClassCastException at this cast;
            // validateParamsType performs the same test as an IllegalArgumentException.
            AsymmetricEncryptionParams params = (AsymmetricEncryptionParams) data;
            checkKeyType(params, action);
            Cipher cipher = getCipher();
            cipher.init(action, params.getKey());
            // A single doFinal means the whole input must fit in one operation of the cipher;
            // input that is too long raises IllegalBlockSizeException, which is rewrapped below.
            return cipher.doFinal(data.getData());
        } catch (NoSuchAlgorithmException e) {
            throw new GeneralSecurityException(action == Cipher.DECRYPT_MODE ?
                    "Unable to decrypt data" :
                    "Unable to encrypt data", e);
        } catch (NoSuchPaddingException e) {
            throw new GeneralSecurityException(action == Cipher.DECRYPT_MODE ?
                    "Unable to decrypt data" :
                    "Unable to encrypt data", e);
        } catch (InvalidKeyException e) {
            throw new GeneralSecurityException(action == Cipher.DECRYPT_MODE ?
                    "Unable to decrypt data" :
                    "Unable to encrypt data", e);
        } catch (IllegalBlockSizeException e) {
            throw new GeneralSecurityException(action == Cipher.DECRYPT_MODE ?
                    "Unable to decrypt data" :
                    "Unable to encrypt data", e);
        } catch (BadPaddingException e) {
            throw new GeneralSecurityException(action == Cipher.DECRYPT_MODE ?
                    "Unable to decrypt data" :
                    "Unable to encrypt data", e);
        }
    }

    /**
     * Accepts only AsymmetricEncryptionParams, because doCryptoAction needs its Key.
     */
    @Override
    protected void validateParamsType(EncryptionParams params) {
        if (!(params instanceof AsymmetricEncryptionParams)) {
            throw new IllegalArgumentException("Invalid params type.");
        }
    }
}
