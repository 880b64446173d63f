package com.pelvenia.psa.utils.crypt;

import com.pelvenia.psa.api.entities.PsaDecryptedDataWrapper;
import com.pelvenia.psa.api.entities.PsaEncryptedDataWrapper;
import com.pelvenia.psa.api.entities.PsaErrorData;
import com.pelvenia.psa.api.enums.PsaErrorStatus;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.utils.CryptUtils;

import java.security.PrivateKey;

/**
 * Decrypts with the stored verification private key. Every failure comes back as an error wrapper
 * instead of being thrown.
 */
public class DataDecryptor {
    private PsaDecryptedDataWrapper decryptData(byte[] encryptedData) {
        SecureStorage secureStorage = SecureStorage.getInstance();
        String encPrivKey = secureStorage.getPrvVerification();
        // No stored key means enrollment has not produced one, so fail before any key work. The
        // storage gives an empty string for a key never stored.
        if (encPrivKey == null || encPrivKey.isEmpty()) {
            PsaErrorData errorData = new PsaErrorData(PsaErrorStatus.DECRYPTION_KEY_NOT_FOUND, "Perform enroll for generating and saving verification keys");
            return new PsaDecryptedDataWrapper(errorData);
        }
        PrivateKey privateKey;
        try {
            privateKey = CryptUtils.Asymmetric.restorePrivateKey(encPrivKey);
        } catch (Exception e) {

            // Key restore failure and decrypt failure both map to DECRYPTION_FAILED with the
            // exception message.
            return new PsaDecryptedDataWrapper(new PsaErrorData(PsaErrorStatus.DECRYPTION_FAILED, e.getMessage()));
        }
        byte[] decryptedData = null;
        try {
            decryptedData = CryptUtils.Asymmetric.decrypt(privateKey, encryptedData);

        } catch (Exception e) {

            return new PsaDecryptedDataWrapper(new PsaErrorData(PsaErrorStatus.DECRYPTION_FAILED, e.getMessage()));
        }

        return new PsaDecryptedDataWrapper(decryptedData);
    }

    public PsaDecryptedDataWrapper decryptVerificationData(PsaEncryptedDataWrapper encryptedDataWrapper) {
        return decryptData(encryptedDataWrapper.getEncryptedData());
    }
}
