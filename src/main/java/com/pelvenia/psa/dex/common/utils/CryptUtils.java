/*
 * Wraps hashing, RSA, elliptic-curve Diffie-Hellman, AES and Base64 calls in static helpers; the
 * String forms of digests, keys and ciphertexts here all pass through the nested B64 class without
 * line wrapping. Asymmetric handles RSA signature checks, encryption and key restore plus EC key
 * pairs. Symmetric handles AES with a caller-supplied IV and derives a session key from an EC
 * private key and a peer public key. The pieces chain as generateKeyPairDh, send the public key in
 * Base64, restoreToPublicKeyDh on the peer, generateSessionKey, then Symmetric.encrypt with an IV
 * the receiver also needs. No state is kept, and each call builds fresh library objects.
 */
package com.pelvenia.psa.dex.common.utils;

import android.util.Base64;

import com.pelvenia.pss.core.encryption.AESBouncyEncryption;
import com.pelvenia.pss.core.encryption.AsymmetricEncryptionParams;
import com.pelvenia.pss.core.encryption.InitializationVectorServiceImpl;
import com.pelvenia.pss.core.encryption.RSAEncryption;
import com.pelvenia.pss.core.encryption.SymmetricEncryptionIVParams;
import com.pelvenia.pss.core.key.AESKeyGenerator;
import com.pelvenia.pss.core.key.BouncyCryptoAlgorithm;
import com.pelvenia.pss.core.key.CryptoAlgorithm;
import com.pelvenia.pss.core.key.ECDHBouncyKeyExchange;
import com.pelvenia.pss.core.key.ECDHBouncyKeyPairGenerator;
import com.pelvenia.pss.core.key.KeyParams;
import com.pelvenia.pss.core.key.KeyUtils;
import com.pelvenia.pss.core.key.RSAKeyPairGenerator;
import com.pelvenia.pss.core.signature.SHA256WithRSABouncyMessageSignatureImpl;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.SecretKey;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CryptUtils {
	/**
	 * Blocks instantiation outside the class, since every member is static.
	 */
	private CryptUtils() {
	}

	//Public methods
	public static String digest256Base64(byte[] data) throws NoSuchAlgorithmException {
		return digestBase64(data, "SHA-256");
	}

	public static String digest512Base64(byte[] data) throws NoSuchAlgorithmException {
		return digestBase64(data, "SHA-512");
	}

	/**
	 * NO_WRAP keeps the digest on one line, so SHA-256 (32 bytes) becomes 44 characters and
	 * SHA-512 (64 bytes) becomes 88. An algorithm name the platform lacks throws
	 * NoSuchAlgorithmException.
	 */
	public static String digestBase64(byte[] data, String algorithm) throws NoSuchAlgorithmException {
		return B64.encodeToString(MessageDigest.getInstance(algorithm).digest(data));
	}

	//CLASSES
	public static class Asymmetric {
		//Public methods
		public static boolean checkSignature(byte[] signature, byte[] data, PublicKey publicKey) throws GeneralSecurityException {
			// The library takes data before signature, the reverse of this method's parameter
			// order, so keep the order when editing.
			return new SHA256WithRSABouncyMessageSignatureImpl().verify(data, signature, publicKey);
		}

		public static byte[] decrypt(PrivateKey privateKey, byte[] encryptedData) throws GeneralSecurityException {
			// The key must be the private half of the RSA pair whose public key encrypted the
			// data.
			return new RSAEncryption().decrypt(new AsymmetricEncryptionParams(encryptedData, privateKey));
		}

		public static byte[] decrypt(PrivateKey privateKey, String base64EncryptedData) throws GeneralSecurityException {
			// Decodes with NO_WRAP, matching encryptToBase64, before decrypting.
			return decrypt(privateKey, B64.decode(base64EncryptedData));
		}

		public static byte[] encrypt(PublicKey publicKey, byte[] data) throws GeneralSecurityException {
			return new RSAEncryption().encrypt(new AsymmetricEncryptionParams(data, publicKey));
		}

		public static String encryptToBase64(PublicKey publicKey, byte[] data) throws GeneralSecurityException {
			return new String(B64.encode(encrypt(publicKey, data)));
		}

		public static KeyPair generateKeyPair() throws GeneralSecurityException {
			// The key size comes from the RSA default in CryptoAlgorithm, so changing it there
			// changes every pair made here.
			return new RSAKeyPairGenerator().generateKeys(new KeyParams(CryptoAlgorithm.RSA.getDefaultSize()));
		}

		public static KeyPair generateKeyPairDh() throws GeneralSecurityException {
			// Produces an EC pair whose public part the peer rebuilds with restoreToPublicKeyDh;
			// both sides then call Symmetric.generateSessionKey.
			return new ECDHBouncyKeyPairGenerator().generateKeys();
		}

		public static PrivateKey restorePrivateKey(byte[] encodedKey) throws GeneralSecurityException {
			// Expects PKCS#8 DER bytes, as returned by getEncoded on an RSA private key; other
			// input makes generatePrivate throw InvalidKeySpecException.
			PKCS8EncodedKeySpec encodedKeySpec = new PKCS8EncodedKeySpec(encodedKey);
			return KeyFactory.getInstance(CryptoAlgorithm.RSA.toString())
					.generatePrivate(encodedKeySpec);
		}

		public static PrivateKey restorePrivateKey(String base64EncodedKey) throws GeneralSecurityException {
			return restorePrivateKey(B64.decode(base64EncodedKey));
		}

		public static PublicKey restorePublicKey(byte[] encodedKey) throws GeneralSecurityException {
			return KeyUtils.bytesToPublicKey(encodedKey, CryptoAlgorithm.RSA.toString());
		}

		public static PublicKey restorePublicKey(String base64EncodedKey) throws GeneralSecurityException {
			return KeyUtils.bytesToPublicKey(B64.decode(base64EncodedKey), CryptoAlgorithm.RSA
					.toString());
		}

		public static PublicKey restoreToPublicKeyDh(String base64EncodedKey) throws GeneralSecurityException {
			// Unlike the RSA restore methods, this one names the EC Diffie-Hellman algorithm and
			// passes a new BouncyCastle provider instance.
			return KeyUtils.bytesToPublicKey(B64.decode(base64EncodedKey), BouncyCryptoAlgorithm.ELLIPTIC_CURVE_DIFFIE_HELLMAN
					.getName(), new BouncyCastleProvider());
		}

	}

	/**
	 * The helpers without DefaultFlags use NO_WRAP, so their encoded text has no line breaks,
	 * while encodeToStringDefaultFlags breaks output into lines and can differ from encodeToString
	 * for the same bytes.
	 */
	public static class B64 {
		//Public methods
		public static byte[] decode(byte[] data) {
			return Base64.decode(data, Base64.NO_WRAP);
		}

		public static byte[] decode(String data) {
			return Base64.decode(data, Base64.NO_WRAP);
		}

		public static byte[] decodeWithDefaultFlags(String data) {
			return Base64.decode(data, Base64.DEFAULT);
		}

		public static byte[] encode(byte[] data) {
			return Base64.encode(data, Base64.NO_WRAP);
		}

		public static String encodeToString(byte[] data) {
			// new String uses the platform charset, which maps the ASCII-only Base64 characters
			// unchanged.
			return new String(encode(data));
		}

		public static String encodeToStringDefaultFlags(byte[] data) {
			return new String(Base64.encode(data, Base64.DEFAULT));
		}
	}

	public static class Symmetric {
		//Public methods
		public static byte[] decrypt(byte[] encryptedData, SecretKey key, byte[] iv) throws GeneralSecurityException {
			return new AESBouncyEncryption().decrypt(new SymmetricEncryptionIVParams(encryptedData, iv, key));
		}

		public static byte[] decrypt(String base64EncryptedData, SecretKey key, byte[] iv) throws GeneralSecurityException {
			return decrypt(B64.decode(base64EncryptedData), key, iv);
		}

		public static byte[] encrypt(byte[] data, SecretKey key, byte[] iv) throws GeneralSecurityException {
			return new AESBouncyEncryption().encrypt(new SymmetricEncryptionIVParams(data, iv, key));
		}

		public static String encryptToBase64(byte[] data, SecretKey key, byte[] iv) throws GeneralSecurityException {
			return B64.encodeToString(encrypt(data, key, iv));
		}

		public static byte[] generateIV() {
			// The caller must keep these bytes with the ciphertext, because decrypt needs the same
			// IV.
			return new InitializationVectorServiceImpl().getIV();
		}

		public static SecretKey generateSecretKey() throws GeneralSecurityException {
			// The key length is the AES default from CryptoAlgorithm.
			return new AESKeyGenerator().generateKey(new KeyParams(CryptoAlgorithm.AES.getDefaultSize()));
		}

		public static SecretKey generateSessionKey(PrivateKey myPrivate, PublicKey receiverPublic) throws GeneralSecurityException {
			// Each side passes its own EC private key and the other side's public key, and both
			// get the same secret, so the key itself is never sent.
			return new ECDHBouncyKeyExchange().generateSharedSecret(myPrivate, receiverPublic);
		}

		public static SecretKey restoreKey(byte[] encodedKey) {
			// Rebuilds an AES key from raw bytes, for example the getEncoded result of a key made
			// by generateSecretKey.
			return KeyUtils.bytesToSecretKey(encodedKey, CryptoAlgorithm.AES.toString());
		}

	}
}
