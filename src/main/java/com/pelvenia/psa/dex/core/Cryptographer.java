/*
 * Hybrid encryption of SensitiveData for storage. Each prepareAndEncryptData call makes a fresh
 * symmetric key and IV and encrypts the serialized data with them. It then encrypts the serialized
 * key and IV with a public key and Base64-encodes both parts into a StorageDataEncrypted.
 * decryptData reverses this with the matching private key, recovering the key and IV first and
 * then the data. The config-driven overload builds the SensitiveData and the public key from
 * Base64 config properties before delegating.
 */
package com.pelvenia.psa.dex.core;

import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.dex.core.converters.ByteObjectConverter;
import com.pelvenia.psa.dex.core.dto.SensitiveData;
import com.pelvenia.psa.dex.core.dto.SkSessionData;
import com.pelvenia.psa.dex.core.dto.StorageDataEncrypted;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/**
 * Encodes data to store and restores from it
 */
public class Cryptographer {

    /**
     * Property names read through ConfigWrapper: the Base64 public key that encrypts stored data,
     * and a Base64 value that is decoded into SensitiveData.
     */
    public final static String PUB_STORAGE_INITIAL = "pubStorageInitial";
    public final static String PUB_SPS = "pubSPS";

    private String appInstanceId;
    private ByteObjectConverter converter;

    public Cryptographer(String appInstanceId, ByteObjectConverter converter, Logger logger) {
        this.appInstanceId = appInstanceId;
        this.converter = converter;
    }

    public StorageDataEncrypted prepareAndEncryptData(ConfigWrapper configWrapper, PrivateKey skConfigurator) throws Exception {
        String pubStorageInitialB64 = configWrapper.getProperty(Cryptographer.PUB_STORAGE_INITIAL);
        // Packs the configurator private key's encoded bytes, the decoded PUB_SPS value and the
        // app instance id.
        SensitiveData data = new SensitiveData(skConfigurator.getEncoded(), CryptUtils.B64.decode(configWrapper.getProperty(Cryptographer.PUB_SPS)), appInstanceId);
        PublicKey publicKey = CryptUtils.Asymmetric.restorePublicKey(pubStorageInitialB64);
        return prepareAndEncryptData(publicKey, data);
    }

    public StorageDataEncrypted prepareAndEncryptData(PublicKey publicKey, SensitiveData data) throws Exception {
        SecretKey secret = CryptUtils.Symmetric.generateSecretKey();
        // The IV is generated together with the key and travels inside the asymmetrically
        // encrypted session data, so decryptData can recover both from that one block.
        SkSessionData skSessionData = createSessionData(secret);

        byte[] encryptedSensitiveDataB64 = CryptUtils.B64.encode(
                CryptUtils.Symmetric.encrypt(converter.toBytes(data), secret, skSessionData.getNiv())
        );
        byte[] encryptedSkSkSessionDataB64 = CryptUtils.B64.encode(
                CryptUtils.Asymmetric.encrypt(publicKey, converter.toBytes(skSessionData))
        );

        StorageDataEncrypted encrypted = new StorageDataEncrypted();
        encrypted.setEncryptedSecureData(encryptedSensitiveDataB64);
        encrypted.setEncryptedSkSessionData(encryptedSkSkSessionDataB64);

        return encrypted;
    }

    public SensitiveData decryptData(StorageDataEncrypted https, PrivateKey privateKey) throws Exception {
        // The session block must be decrypted first, because it holds the symmetric key and IV
        // needed for the data block.
        byte[] sessionData = CryptUtils.Asymmetric.decrypt(privateKey, CryptUtils.B64.decode(https.getEncryptedSkSessionData()));
        SkSessionData sData = converter.fromBytes(sessionData, SkSessionData.class);
        SecretKey encodedKey = CryptUtils.Symmetric.restoreKey(sData.getSkStorage());
        byte[] decrypted = CryptUtils.Symmetric.decrypt(CryptUtils.B64.decode(https.getEncryptedSecureData()), encodedKey, sData.getNiv());
        return converter.fromBytes(decrypted, SensitiveData.class);
    }

    private SkSessionData createSessionData(SecretKey secret) throws GeneralSecurityException {
        SkSessionData skSessionData = new SkSessionData();
        skSessionData.setSkStorage(secret.getEncoded());
        skSessionData.setNiv(CryptUtils.Symmetric.generateIV());
        return skSessionData;
    }

}
