/*
 * Turns an incoming client request wrapper into a typed request, and a typed response into a
 * signed, encrypted response wrapper, keeping per-exchange state in the context. Parsing runs in a
 * fixed order: the installation id is stored, the header is decrypted with the server's RSA
 * private key, and the IV, action type and enrollment id from it are stored. The body is then
 * decrypted with a key chosen by action type and deserialized into the class that type maps to.
 * Building a response fills the nonce and DH key fields, picks an encryption key by action type,
 * encrypts the JSON with the stored IV and signs the ciphertext. Several protected hooks store
 * values that later steps read back from the context, so an override that skips the store changes
 * what those steps see.
 */
package com.pelvenia.pss.proto.client;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvenia.pss.core.BouncyCastleProviderHolder;
import com.pelvenia.pss.core.encryption.AsymmetricEncryptionParams;
import com.pelvenia.pss.core.encryption.Encryption;
import com.pelvenia.pss.core.encryption.SymmetricEncryptionIVParams;
import com.pelvenia.pss.core.key.AESKeyGenerator;
import com.pelvenia.pss.core.key.BouncyCryptoAlgorithm;
import com.pelvenia.pss.core.key.CryptoAlgorithm;
import com.pelvenia.pss.core.key.KeyExchange;
import com.pelvenia.pss.core.key.KeyParams;
import com.pelvenia.pss.core.key.KeyUtils;
import com.pelvenia.pss.core.key.SymmetricKeyBaseGenerator;
import com.pelvenia.pss.core.signature.SHA256WithRSABouncyMessageSignatureImpl;
import com.pelvenia.pss.dto.ClientActionRequest;
import com.pelvenia.pss.dto.ClientActionRequestHeader;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.auth.ClientPrepareAuthRequest;
import com.pelvenia.pss.dto.commit.ClientCommitAuthRequest;
import com.pelvenia.pss.dto.enroll.ClientCommitEnrollmentRequest;
import com.pelvenia.pss.dto.enroll.ClientPrepareEnrollmentRequest;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep1Request;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep1Response;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep2Request;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep2Response;
import com.pelvenia.pss.dto.update.ClientUpdateCodeRequest;
import com.pelvenia.pss.dto.wakeup.ClientWakeUpRequest;
import com.pelvenia.pss.proto.ClientProtocolReceiverConverter;
import com.pelvenia.pss.proto.ProtocolException;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/**
 * Generic implementation of {@link com.pelvenia.pss.proto.ClientProtocolReceiverConverter}.
 *
 * @param <C> type of context
 */
public abstract class AbstractClientProtocolReceiverConverter<C extends AbstractClientProtocolReceiverContext>
        implements ClientProtocolReceiverConverter<C> {
    /**
     * UTF-8 is used both to read the decrypted header and body JSON and to encode the response
     * JSON before encryption.
     */
    public static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Used with the RSA keys: it decrypts the request header and encrypts the session key handed
     * back in some responses.
     */
    private final Encryption asymmetricEncryption;
    /**
     * Used with the IV from the request header, for both the request body and the response body.
     */
    private final Encryption symmetricEncryption;
    /**
     * Derives the HANDSHAKE_STEP2 key from the Diffie-Hellman keys held in the context.
     */
    private final KeyExchange keyExchange;
    private final Gson gson;

    public AbstractClientProtocolReceiverConverter(Encryption asymmetricEncryption,
                                                   Encryption symmetricEncryption,
                                                   KeyExchange keyExchange,
                                                   Gson gson) {
        this.asymmetricEncryption = asymmetricEncryption;
        this.symmetricEncryption = symmetricEncryption;
        this.keyExchange = keyExchange;
        this.gson = gson;
    }

    /**
     * Maps build failures to ProtocolException: an IllegalStateException comes from an action type
     * with no key rule, and a NullPointerException from a context value such as a key or IV that
     * was never stored. Other exceptions, such as a ClassCastException from a response of the
     * wrong subclass, pass through unchanged. The hook runs only once the wrapper has been built.
     */
    @Override
    public ClientActionResponseWrapper buildResponseMessage(ClientActionResponse response, C context)
            throws ProtocolException {
        try {
            ClientActionResponseWrapper wrapper = buildResponseWrapper(response, context);
            onResponseWrapperCreated(wrapper, context);
            return wrapper;
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("General security problem.", e);
        } catch (JsonParseException e) {
            throw new ProtocolException("Error while processing JSON.", e);
        } catch (IllegalStateException e) {
            throw new ProtocolException("Error while generating symmetric key.", e);
        } catch (NullPointerException e) {
            throw new ProtocolException("No enough data to encrypt response.", e);
        }
    }

    /**
     * Steps run in the order header, hook, body, hook. The body class comes from the action type
     * the header step just stored in the context, so the caller's T must match the class that type
     * maps to, or the cast fails where the result is used.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ClientActionRequest> T parseRequestMessage(ClientActionRequestWrapper wrapper, C context)
            throws ProtocolException {
        T request;

        try {
            ClientActionRequestHeader header = parseRequestHeader(wrapper, context);
            onRequestHeaderParsed(header, context);
            // A null action type makes the switch in requestClassFor throw NullPointerException,
            // which is reported as missing data.
            request = decryptRequestBody(header, wrapper.getDataEncryptedRequest(), context,
                    requestClassFor(context.getClientActionType()));
            onRequestParsed(request, context);
        } catch (NumberFormatException e) {
            throw new ProtocolException("Cannot parse installationID.", e);
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("General security problem.", e);
        } catch (JsonParseException e) {
            throw new ProtocolException("Error while processing JSON.", e);
        } catch (IllegalStateException e) {
            throw new ProtocolException("Error while generating symmetric key.", e);
        } catch (NullPointerException e) {
            throw new ProtocolException("No enough data to decrypt request.", e);
        } finally {
            onRequestWrapperProcessed(wrapper, context);
        }

        return request;
    }

    /**
     * The installation id is stored before decryption, so it is in the context even if the header
     * cannot be read. The action type is stored here, before anything uses it to pick a class or a
     * key.
     */
    private ClientActionRequestHeader parseRequestHeader(ClientActionRequestWrapper wrapper, C context)
            throws GeneralSecurityException {
        onInstallationIdChange(parseInstallationID(wrapper.getInstallationId()), context);
        PrivateKey pssPrivateKey = decodePrivateKey(context.getPssPrivateKey());
        ClientActionRequestHeader header = decryptHeader(wrapper.getEncryptedHeader(), pssPrivateKey);

        // The NIV is Base64 text in the header. The decoded bytes stored here are the IV that the
        // response is later encrypted with.
        onInitializationVectorChange(decodeBase64(header.getNIV()), context);
        onClientActionTypeChange(header.getType(), context);
        onEnrollmentIdentifierChange(header.getEnrollmentId(), context);

        return header;
    }

    /**
     * Decrypts with the server's RSA private key and reads the UTF-8 JSON as a header. A payload
     * that is not valid JSON ends as a JsonParseException.
     */
    private ClientActionRequestHeader decryptHeader(byte[] encryptedHeader, PrivateKey pssPrivateKey)
            throws GeneralSecurityException {
        AsymmetricEncryptionParams encryptionParams = new AsymmetricEncryptionParams(encryptedHeader, pssPrivateKey);
        byte[] decryptedHeader = asymmetricEncryption.decrypt(encryptionParams);
        return gson.fromJson(new String(decryptedHeader, CHARSET), ClientActionRequestHeader.class);
    }

    /**
     * The chosen key is stored in the context before it is used. skPSS is set only for
     * COMMIT_ENROLLMENT and HANDSHAKE_STEP1 and is null otherwise. The response is encrypted with
     * the IV taken from the request header, so no second IV is sent.
     */
    private ClientActionResponseWrapper encryptResponse(ClientActionResponse response, C context) throws GeneralSecurityException {
        SecretKey secretKey = getSymmetricKeyForEncryption(context);
        onSecretKeyForEncryptionChange(secretKey, context);

        ClientActionResponseWrapper responseWrapper = new ClientActionResponseWrapper();
        responseWrapper.setSkPSS(encryptSessionKey(secretKey, context));

        SymmetricEncryptionIVParams params = new SymmetricEncryptionIVParams(
                serializeResponse(response), context.getInitializationVector(), secretKey);

        responseWrapper.setDataEncryptedResponse(symmetricEncryption.encrypt(params));

        return responseWrapper;
    }

    /**
     * Fills required keys into response
     */
    private void fillResponseKeys(ClientActionResponse response, C context) {
        // The request's nonce, stored by onRequestParsed, is echoed back. For the two handshake
        // steps, the response must be of the matching handshake response class, because it is cast
        // to set the server's public DH key.
        response.setNoncePSA(context.getNoncePSA());
        if (ClientActionType.HANDSHAKE_STEP1.equals(context.getClientActionType())) {
            ((ClientHandshakeStep1Response) response).setPubPSSDH(context.getPssPublicDhKey());
        } else if (ClientActionType.HANDSHAKE_STEP2.equals(context.getClientActionType())) {
            ((ClientHandshakeStep2Response) response).setPubPSSDH(context.getPssPublicDhKey());
        }
    }

    /**
     * Decodes private key from bytes
     *
     * @param bytes to be converted to {@link PrivateKey}
     *
     * @return decoded key
     *
     * @throws GeneralSecurityException if the key cannot be decoded
     */
    protected PrivateKey decodePrivateKey(byte[] bytes) throws GeneralSecurityException {
        // Reads the bytes as an RSA private key through the BouncyCastle provider. The key is used
        // both for header decryption and for response signing.
        return KeyUtils.bytesToPrivateKey(bytes, CryptoAlgorithm.RSA.name(), BouncyCastleProviderHolder.getInstance());
    }

    /**
     * Builds secret key for symmetric decryption
     *
     * @param clientActionRequestHeader request header
     * @param context                   protocol context
     *
     * @return secret key for decryption
     */
    protected SecretKey getSymmetricKeyForDecryption(ClientActionRequestHeader clientActionRequestHeader,
                                                     C context) throws GeneralSecurityException {
        // For enrollment, wake-up, HANDSHAKE_STEP1 and update-code requests, the client sends its
        // AES key inside the RSA-encrypted header. Authentication requests use the session key
        // held in the context, and HANDSHAKE_STEP2 uses the ECDH shared secret. A null type throws
        // NullPointerException at the switch, and any unlisted type throws IllegalStateException.
        switch (clientActionRequestHeader.getType()) {
            case PREPARE_ENROLLMENT:
            case COMMIT_ENROLLMENT:
            case WAKE_UP:
            case HANDSHAKE_STEP1:
            case UPDATE_CODE:
                return KeyUtils.bytesToSecretKey(clientActionRequestHeader.getSymmetricKeyPSA(), CryptoAlgorithm.AES.name());
            case PREPARE_AUTH:
            case COMMIT_AUTH:
                return KeyUtils.bytesToSecretKey(context.getSessionSymmetricKey(), CryptoAlgorithm.AES.name());
            case HANDSHAKE_STEP2:
                return deriveSharedSecret(context);
            default:
                throw new IllegalStateException("Unexpected type \"" + clientActionRequestHeader.getType() + "\".");
        }
    }

    /**
     * Pre-save {@link ClientActionType} into context
     *
     * @param clientActionType type to be saved
     * @param context          protocol context
     */
    protected void onClientActionTypeChange(ClientActionType clientActionType, C context) {
        // Stored here because requestClassFor, getSymmetricKeyForEncryption, encryptSessionKey and
        // fillResponseKeys all read the type back from the context.
        context.setClientActionType(clientActionType);
    }

    /**
     * Pre-save {@link ClientActionRequestHeader#getEnrollmentId()} into context
     *
     * @param enrollmentIdentifier enrollmentId
     * @param context              protocol context
     */
    protected void onEnrollmentIdentifierChange(String enrollmentIdentifier, C context) {
        context.setEnrollmentIdentifier(enrollmentIdentifier);
    }

    /**
     * Pre-save {@link ClientActionRequestHeader#getNIV()} into context
     *
     * @param iv      initialization vector
     * @param context protocol context
     */
    protected void onInitializationVectorChange(byte[] iv, C context) {
        context.setInitializationVector(iv);
    }

    /**
     * Pre-save {@link ClientActionRequestWrapper#getInstallationId()} into context
     *
     * @param installationID installationId
     * @param context        protocol context
     */
    protected void onInstallationIdChange(Long installationID, C context) {
        context.setInstallationId(installationID);
    }

    /**
     * Called after request parsed
     *
     * @param request instance of {@link ClientActionRequest}
     * @param context context
     */
    protected void onRequestParsed(ClientActionRequest request, C context) {
        // For COMMIT_ENROLLMENT, the client public key from the body is stored so that
        // encryptSessionKey can wrap the response key with it. The cast holds because
        // requestClassFor maps this type to ClientCommitEnrollmentRequest.
        if (ClientActionType.COMMIT_ENROLLMENT.equals(context.getClientActionType())) {
            context.setPsaPublicKey(((ClientCommitEnrollmentRequest) request).getPubClient());
        }
        // The nonce is kept so that fillResponseKeys can return it in the response.
        context.setNoncePSA(request.getNoncePSA());
    }

    /**
     * Called after {@link ClientActionRequestHeader} parsed
     *
     * @param clientActionRequestHeader parsed header
     * @param context                   context
     */
    protected void onRequestHeaderParsed(ClientActionRequestHeader clientActionRequestHeader, C context) {
    }

    /**
     * Called after {@link ClientActionRequestWrapper} processed
     *
     * @param clientActionRequestWrapper wrapper
     * @param context                    protocol context
     */
    protected void onRequestWrapperProcessed(ClientActionRequestWrapper clientActionRequestWrapper, C context) {
    }

    /**
     * Called after {@link ClientActionResponseWrapper} built
     *
     * @param clientActionResponseWrapper wrapper
     * @param context                     context
     */
    protected void onResponseWrapperCreated(ClientActionResponseWrapper clientActionResponseWrapper, C context) {
    }

    /**
     * Pre-save symmetric key for decryption into context
     *
     * @param symmetricKey secret key
     * @param context      protocol context
     */
    protected void onSecretKeyForDecryptionChange(SecretKey symmetricKey, C context) {
        // Stores the decryption key as the context symmetric key. For enrollment, wake-up and
        // update-code actions, the response is later encrypted with this same stored key.
        context.setSymmetricKey(symmetricKey);
    }

    /**
     * Pre-save symmetric key for encrytion into context
     *
     * @param symmetricKey secret key
     * @param context      protocol context
     */
    protected void onSecretKeyForEncryptionChange(SecretKey symmetricKey, C context) {
        // Overwrites the decryption key in the same context slot, so after HANDSHAKE_STEP1 the
        // context holds the newly generated key rather than the one the client sent.
        context.setSymmetricKey(symmetricKey);
    }

    /**
     * Parses {@link ClientActionRequestWrapper#getInstallationId()}
     *
     * @param installationID raw installationId
     */
    protected Long parseInstallationID(String installationID) {
        // For example, "42" gives 42, while a null or non-numeric value throws
        // NumberFormatException, which parseRequestMessage reports as an unparsable installation
        // id.
        return Long.parseLong(installationID);
    }

    /**
     * Decodes base64 content
     *
     * @param data base64 content
     *
     * @return byte array
     */
    protected abstract byte[] decodeBase64(String data);

    private SecretKey getSymmetricKeyForEncryption(C context) throws GeneralSecurityException {
        // Follows the decryption rule with two differences: enrollment, wake-up and update-code
        // reuse the key stored during parsing, and HANDSHAKE_STEP1 gets a freshly generated AES
        // key that is sent back wrapped in skPSS. HANDSHAKE_STEP2 derives the same ECDH secret
        // again, so both directions use one key.
        switch (context.getClientActionType()) {
            case PREPARE_ENROLLMENT:
            case COMMIT_ENROLLMENT:
            case WAKE_UP:
            case UPDATE_CODE:
                return context.getSymmetricKey();
            case HANDSHAKE_STEP1:
                return generateSymmetricKey();
            case PREPARE_AUTH:
            case COMMIT_AUTH:
                return KeyUtils.bytesToSecretKey(context.getSessionSymmetricKey(), CryptoAlgorithm.AES.name());
            case HANDSHAKE_STEP2:
                return deriveSharedSecret(context);
            default:
                throw new IllegalStateException("Unexpected type \"" + context.getClientActionType() + "\".");
        }
    }

    /**
     * Loads request class based on ClientActionType
     *
     * @param clientActionType type of request
     *
     * @return request class to be used for deserialization
     */
    @SuppressWarnings("unchecked")
    private static <T extends ClientActionRequest> Class<T> requestClassFor(ClientActionType clientActionType) {
        // Maps each listed action type to its request class. Any other type falls back to the base
        // request class, and a null type throws NullPointerException.
        switch (clientActionType) {
            case PREPARE_ENROLLMENT:
                return (Class<T>) ClientPrepareEnrollmentRequest.class;
            case COMMIT_ENROLLMENT:
                return (Class<T>) ClientCommitEnrollmentRequest.class;
            case WAKE_UP:
                return (Class<T>) ClientWakeUpRequest.class;
            case HANDSHAKE_STEP1:
                return (Class<T>) ClientHandshakeStep1Request.class;
            case UPDATE_CODE:
                return (Class<T>) ClientUpdateCodeRequest.class;
            case PREPARE_AUTH:
                return (Class<T>) ClientPrepareAuthRequest.class;
            case COMMIT_AUTH:
                return (Class<T>) ClientCommitAuthRequest.class;
            case HANDSHAKE_STEP2:
                return (Class<T>) ClientHandshakeStep2Request.class;
            default:
                return (Class<T>) ClientActionRequest.class;
        }
    }

    private <T extends ClientActionRequest> T decryptRequestBody(ClientActionRequestHeader clientActionRequestHeader,
                                                                 byte[] encryptedRequestBody, C context, Class<T> requestClass)
            throws GeneralSecurityException {
        // The key is chosen and stored before decryption. The IV is decoded again from the
        // header's NIV, so an override of onInitializationVectorChange does not change the IV used
        // here.
        SecretKey secretKey = getSymmetricKeyForDecryption(clientActionRequestHeader, context);
        onSecretKeyForDecryptionChange(secretKey, context);
        return decryptAndParse(encryptedRequestBody, decodeBase64(clientActionRequestHeader.getNIV()),
                secretKey, requestClass);
    }

    /**
     * Decrypts with the symmetric cipher and deserializes the UTF-8 JSON into the requested class.
     * Malformed JSON surfaces as a JsonParseException.
     */
    private <T extends ClientActionRequest> T decryptAndParse(byte[] encryptedData, byte[] iv, SecretKey symmetricKey,
                                                              Class<T> requestClass) throws GeneralSecurityException {
        SymmetricEncryptionIVParams encryptionParams = new SymmetricEncryptionIVParams(encryptedData, iv, symmetricKey);
        byte[] decryptedRequest = symmetricEncryption.decrypt(encryptionParams);

        return gson.fromJson(new String(decryptedRequest, CHARSET), requestClass);
    }

    private byte[] signResponseData(byte[] responseData, PrivateKey pssPrivateKey) throws GeneralSecurityException {
        // Signs with SHA-256 with RSA, using a new signer instance on each call.
        return new SHA256WithRSABouncyMessageSignatureImpl().sign(responseData, pssPrivateKey);
    }

    private ClientActionResponseWrapper buildResponseWrapper(ClientActionResponse response, C context) throws GeneralSecurityException {
        // Keys are filled first so that the nonce and the DH public key end up inside the
        // encrypted JSON.
        fillResponseKeys(response, context);
        // The encrypted response data must exist before it is signed
        ClientActionResponseWrapper responseWrapper = encryptResponse(response, context);

        // The signature covers the encrypted bytes, not the plain JSON, so the client can check it
        // before decrypting.
        PrivateKey pssPrivateKey = decodePrivateKey(context.getPssPrivateKey());
        responseWrapper.setSignaturePSS(
                signResponseData(responseWrapper.getDataEncryptedResponse(), pssPrivateKey)
        );

        return responseWrapper;
    }

    /**
     * Each call produces a new random AES key of the algorithm's default size.
     */
    private SecretKey generateSymmetricKey() throws GeneralSecurityException {
        SymmetricKeyBaseGenerator keyGenerator = new AESKeyGenerator();
        KeyParams keyParams = new KeyParams(CryptoAlgorithm.AES.getDefaultSize());
        return keyGenerator.generateKey(keyParams);
    }

    /**
     * Combines the client's public DH key and the server's private DH key from the context, both
     * decoded as elliptic-curve Diffie-Hellman keys through BouncyCastle. The client's private key
     * and the server's public key yield the same secret on the other side.
     */
    private SecretKey deriveSharedSecret(C context) throws GeneralSecurityException {
        String algorithm = BouncyCryptoAlgorithm.ELLIPTIC_CURVE_DIFFIE_HELLMAN.getName();
        Provider provider = BouncyCastleProviderHolder.getInstance();

        PublicKey publicKey = KeyUtils.bytesToPublicKey(context.getPsaPublicDhKey(), algorithm, provider);
        PrivateKey privateKey = KeyUtils.bytesToPrivateKey(context.getPssPrivateDhKey(), algorithm, provider);
        return keyExchange.generateSharedSecret(privateKey, publicKey);
    }

    private byte[] encryptSessionKey(SecretKey secretKey, C context) throws GeneralSecurityException {
        // Only COMMIT_ENROLLMENT and HANDSHAKE_STEP1 responses carry the key: its encoded bytes
        // are encrypted with the client's RSA public key from the context. Every other type
        // returns null, leaving skPSS unset.
        if (ClientActionType.COMMIT_ENROLLMENT.equals(context.getClientActionType()) ||
                ClientActionType.HANDSHAKE_STEP1.equals(context.getClientActionType())) {
            PublicKey psaEncryptionKey = KeyUtils.bytesToPublicKey(context.getPsaPublicKey(), CryptoAlgorithm.RSA.name());
            AsymmetricEncryptionParams encryptionParams = new AsymmetricEncryptionParams(secretKey.getEncoded(), psaEncryptionKey);
            return asymmetricEncryption.encrypt(encryptionParams);
        }
        return null;
    }

    private byte[] serializeResponse(ClientActionResponse response) {
        // Serializes with the shared Gson instance and encodes the result as UTF-8 before
        // symmetric encryption.
        return gson.toJson(response).getBytes(CHARSET);
    }
}
