/*
 * Converts keys between encoded forms and JCA key objects. Base64 text or raw bytes become private
 * keys via PKCS#8, public keys via X.509, or secret keys by direct wrapping, and any key's encoded
 * bytes become Base64 text. The string variants decode Base64 first and, except for the
 * provider-less private key method, delegate to the byte methods. Private and public conversions
 * also have overloads that take an explicit Provider, while the others use the default provider
 * search.
 */
package com.pelvenia.pss.core.key;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

public final class KeyUtils {

    /**
     * Blocks instantiation, including by reflection, because the class holds only static methods.
     */
    private KeyUtils() {
        throw new IllegalAccessError();
    }

    /**
     * Decodes Base64 into PKCS#8 bytes and builds the key with the first provider supporting the
     * algorithm. Malformed key bytes raise InvalidKeySpecException, and an unknown algorithm
     * raises NoSuchAlgorithmException.
     */
    public static PrivateKey base64StringToPrivateKey(String keyString, String algorithm) throws GeneralSecurityException {
        byte[] keyBytes = DatatypeConverter.parseBase64Binary(keyString);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        return KeyFactory.getInstance(algorithm).generatePrivate(keySpec);
    }

    /**
     * Uses the same decode step as the private key case, but reads the bytes as X.509
     * SubjectPublicKeyInfo through bytesToPublicKey.
     */
    public static PublicKey base64StringToPublicKey(String publicKeyString, String algorithm) throws GeneralSecurityException {
        return bytesToPublicKey(DatatypeConverter.parseBase64Binary(publicKeyString), algorithm);
    }

    /**
     * Expects PKCS#8 bytes and asks only the given provider for the algorithm's key factory.
     */
    public static PrivateKey bytesToPrivateKey(byte[] keyData, String algorithm, Provider provider) throws GeneralSecurityException {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyData);
        return KeyFactory.getInstance(algorithm, provider).generatePrivate(keySpec);
    }

    /**
     * The algorithm must match the key inside the bytes; for example, RSA-encoded bytes read with
     * algorithm EC fail with InvalidKeySpecException.
     */
    public static PublicKey bytesToPublicKey(byte[] keyData, String algorithm) throws GeneralSecurityException {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyData);
        return KeyFactory.getInstance(algorithm).generatePublic(x509EncodedKeySpec);
    }

    /**
     * Wraps the whole array without checking its length against the algorithm. A null array fails
     * at keyData.length with NullPointerException, and an empty one makes SecretKeySpec throw
     * IllegalArgumentException.
     */
    public static SecretKey bytesToSecretKey(byte[] keyData, String algorithm) {
        return new SecretKeySpec(keyData, 0, keyData.length, algorithm);
    }

    /**
     * Base64-encodes the key's own encoding, which is PKCS#8 and X.509 for the usual JCA private
     * and public keys, so the output can be read back by the base64String methods.
     */
    public static String keyToBase64String(Key key) {
        return DatatypeConverter.printBase64Binary(key.getEncoded());
    }

    /**
     * Provider-specific counterpart of the two-argument overload, delegating to the three-argument
     * bytesToPublicKey.
     */
    public static PublicKey base64StringToPublicKey(String publicKeyString, String algorithm, Provider provider) throws GeneralSecurityException {
        return bytesToPublicKey(DatatypeConverter.parseBase64Binary(publicKeyString), algorithm, provider);
    }

    /**
     * Like the two-argument bytesToPublicKey, but the KeyFactory comes only from the given
     * provider.
     */
    public static PublicKey bytesToPublicKey(byte[] keyData, String algorithm, Provider provider) throws GeneralSecurityException {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyData);
        return KeyFactory.getInstance(algorithm, provider).generatePublic(x509EncodedKeySpec);
    }

    /**
     * Decodes Base64 and delegates to bytesToPrivateKey with the given provider.
     */
    public static PrivateKey base64StringToPrivateKey(String keyString, String algorithm, Provider provider) throws GeneralSecurityException {
        return bytesToPrivateKey(DatatypeConverter.parseBase64Binary(keyString), algorithm, provider);
    }
}
