/*
 * Extends the action context with key material: a client key pair and a verification key pair
 * split into private and public halves, two secret keys, a PSS Diffie-Hellman public key and an
 * encrypted storage object. Only the three-argument constructor fills the client and verification
 * keys; the one-argument constructor leaves all of them null. Setters exist only for the client
 * private key, the PSS public key, both secret keys and the storage object, so the client public
 * key and both verification keys can be set only at construction.
 */
package com.pelvenia.psa.dex.core.context;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.core.dto.StorageDataEncrypted;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public class ContextDexEnrollWakeUp extends ContextAction {
    private PrivateKey prvClient;
    private PublicKey pubClient;
    private PrivateKey prvVerification;
    private PublicKey pubVerification;
    private SecretKey skPsa;
    private SecretKey skSession;
    private PublicKey pubPssDh;
    private StorageDataEncrypted storageDataEncryptedBase64;

    public ContextDexEnrollWakeUp(PsaData psaData) {
        super(psaData);
    }

    /**
     * Both KeyPair arguments must be non-null; each is split with getPrivate and getPublic and the
     * halves are stored as separate references.
     */
    public ContextDexEnrollWakeUp(PsaData psaData, KeyPair keyPairClient, KeyPair keyPairVerification) {
        super(psaData);
        prvClient = keyPairClient.getPrivate();
        pubClient = keyPairClient.getPublic();

        prvVerification = keyPairVerification.getPrivate();
        pubVerification = keyPairVerification.getPublic();
    }

    public PrivateKey getPrvClient() {
        return prvClient;
    }

    public PrivateKey getPrvVerification() {
        return prvVerification;
    }

    public PublicKey getPubClient() {
        return pubClient;
    }

    public PublicKey getPubPssDh() {
        return pubPssDh;
    }

    public PublicKey getPubVerification() {
        return pubVerification;
    }

    public SecretKey getSkPsa() {
        return skPsa;
    }

    public SecretKey getSkSession() {
        return skSession;
    }

    public StorageDataEncrypted getStorageDataEncryptedBase64() {
        return storageDataEncryptedBase64;
    }

    /**
     * Replaces only the private half; pubClient keeps its constructor value, so the two need not
     * form a pair afterwards.
     */
    public void setPrvClient(PrivateKey prvClient) {
        this.prvClient = prvClient;
    }

    public void setPubPssDh(PublicKey pubPssDh) {
        this.pubPssDh = pubPssDh;
    }

    public void setSkPsa(SecretKey skPsa) {
        this.skPsa = skPsa;
    }

    public void setSkSession(SecretKey skSession) {
        this.skSession = skSession;
    }

    public void setStorageDataEncryptedBase64(StorageDataEncrypted storageDataEncryptedBase64) {
        this.storageDataEncryptedBase64 = storageDataEncryptedBase64;
    }
}
