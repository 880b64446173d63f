/*
 * Decrypts the stored sensitive data with the current private storage key and checks that its app
 * instance id matches the running one. It then re-encrypts the data under the next public storage
 * key, creates a fresh DH key pair and symmetric key, and puts all of these into the wake-up
 * context before passing control to SaveKeysToStorageAction. onPerform fixes the order of steps,
 * and the private fields carry state from one helper to the next, so each helper relies on the
 * earlier ones having run.
 */
package com.pelvenia.psa.dex.wakeup.actions;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.core.ConfigWrapper;
import com.pelvenia.psa.dex.core.Cryptographer;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.dto.SensitiveData;
import com.pelvenia.psa.dex.core.dto.StorageDataEncrypted;
import com.pelvenia.psa.dex.core.utils.DexSecureStorage;
import com.pelvenia.psa.dex.wakeup.WakeUpContext;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public class WorkOnKeysAction extends ActionBase<WakeUpContext> {

    private PrivateKey privateStorageKey;
    private PublicKey publicStorageKey;
    private SensitiveData sensitiveData;
    private KeyPair dhKeyPair;
    private StorageDataEncrypted storageData;
    private SecretKey secretKey;
    private Cryptographer cryptographer;
    private DexSecureStorage dexSecureStorage;

    /**
     * Gives false when the stored id is null, so a record without an id counts as a mismatch and
     * leads to the failure branch.
     */
    private boolean isEqualNullSafe(String oldAppInstanceID, String newAppInstanceID) {
        return oldAppInstanceID != null && oldAppInstanceID.equals(newAppInstanceID);
    }

    private void prepareEncryptedData() throws Exception {
        storageData = cryptographer.prepareAndEncryptData(publicStorageKey, sensitiveData);
    }

    private void generateDhKeyPair() throws Exception {
        dhKeyPair = CryptUtils.Asymmetric.generateKeyPairDh();
    }

    private void initDexSecureStorage() {
        dexSecureStorage = getDependencyProvider().getDexSecureStorage();
    }

    private void readAndDecryptData() throws Exception {
        getLogger();

        storageData = dexSecureStorage.readData(StorageDataEncrypted.class);
        sensitiveData = cryptographer.decryptData(storageData, privateStorageKey);
    }

    private void restoreStorageKeys() throws GeneralSecurityException {
        ConfigWrapper configWrapper = getDependencyProvider().getConfigWrapper();
        // The two keys come from different config entries: decryption uses the current private key
        // and re-encryption uses the next public key, so the data read here ends up encrypted for
        // the next key pair.
        privateStorageKey = CryptUtils.Asymmetric.restorePrivateKey(configWrapper.getProperty("prvStorageCurrent"));
        publicStorageKey = CryptUtils.Asymmetric.restorePublicKey(configWrapper.getProperty("pubStorageNext"));
    }

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getNextActionClass() {
        return SaveKeysToStorageAction.class;
    }

    @Override
    protected void onPerform() throws Exception {
        // Both dependencies must be set before restoreStorageKeys and readAndDecryptData, which
        // use them.
        cryptographer = getDependencyProvider().getCryptographer();
        initDexSecureStorage();

        restoreStorageKeys();
        readAndDecryptData();

        if (!isEqualNullSafe(sensitiveData.getAppInstanceId(), getDependencyProvider().getAppInstanceId())) {
            // On a mismatch the secure storage is wiped before failure is reported, and the return
            // skips the next action.
            dexSecureStorage.clear();
            onActionFailed(DexMessage.FAILED_APP_INSTANCE_ID_INCORRECT, null);
            return;
        }
        // Needs sensitiveData from readAndDecryptData and publicStorageKey from
        // restoreStorageKeys.
        prepareEncryptedData();
        generateDhKeyPair();
        secretKey = CryptUtils.Symmetric.generateSecretKey();
        fillEntryPointContext();

        performNextAction();
    }

    private void fillEntryPointContext() throws Exception {
        WakeUpContext entryPointContext = getEntryPointContext();
        entryPointContext.setStorageDataEncryptedBase64(storageData);
        // The client private key and SPS public key are kept in the sensitive data in serialized
        // form and turned back into key objects here.
        entryPointContext.setPrvClient(CryptUtils.Asymmetric.restorePrivateKey(sensitiveData.getPrvClient()));
        entryPointContext.setPubSps(CryptUtils.Asymmetric.restorePublicKey(sensitiveData.getPubSps()));
        entryPointContext.setPrvPsaDh(dhKeyPair.getPrivate());
        entryPointContext.setPubPsaDh(dhKeyPair.getPublic());
        entryPointContext.setSkPsa(secretKey);
    }
}
