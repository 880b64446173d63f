/*
 * First enrollment action. It stores the session key, then encrypts the client private key through
 * the Cryptographer with the config, and saves the result into the context. Key generation runs
 * outside the try block, so its GeneralSecurityException leaves onPerform instead of becoming
 * FAILED_CRYPTO. Any failure during encryption or saving reports FAILED_CRYPTO and stops. A
 * user-cancel check runs only after the crypto work; otherwise the chain moves to
 * TakeScreenshotPermission.
 */
package com.pelvenia.psa.dex.enroll.actions;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.core.Cryptographer;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.dto.StorageDataEncrypted;
import com.pelvenia.psa.dex.enroll.EnrollContext;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

/**
 * Generates the skPsa session key and encrypts the client private key data,
 * putting both into the entry point context.
 */
public class WorkOnKeysAction extends ActionBase<EnrollContext> {

    /**
     * Holds the encrypted result of the current run, which is also passed to the context.
     */
    private StorageDataEncrypted storageDataEncrypted;

    @Override
    protected Class<? extends ActionBase<EnrollContext>> getNextActionClass() {
        return TakeScreenshotPermission.class;
    }

    @Override
    public void onPerform() throws Exception {
        DependencyProvider<EnrollContext> dependencyProvider = getDependencyProvider();
        Cryptographer cryptographer = dependencyProvider.getCryptographer();
        // Storing skPsa first is what lets EnrollController send error requests for the failures
        // that follow.
        generateSessionKey();

        try {
            getLogger();

            storageDataEncrypted = cryptographer.prepareAndEncryptData(
                    dependencyProvider.getConfigWrapper(),
                    getEntryPointContext().getPrvClient());

            saveEncryptedStorage();
        } catch (Exception e) {
            onActionFailed(DexMessage.FAILED_CRYPTO, e);
            return;
        }

        // When the user has cancelled, skPsa and the encrypted data are already in the context
        // before FAILED_USER_CANCELED is reported.
        if (isUserCancelScenario()) {
            onActionFailed(DexMessage.FAILED_USER_CANCELED, null);
            return;
        }
        performNextAction();
    }

    private void saveEncryptedStorage() {
        getEntryPointContext().setStorageDataEncryptedBase64(storageDataEncrypted);
    }

    private void generateSessionKey() throws GeneralSecurityException {
        SecretKey skPsa = CryptUtils.Symmetric.generateSecretKey();
        getEntryPointContext().setSkPsa(skPsa);
    }
}
