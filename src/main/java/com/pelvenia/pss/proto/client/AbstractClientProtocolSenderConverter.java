/*
 * Builds client requests and reads server responses, with the context carrying the IV, nonce and
 * keys between the two. Each request gets a new IV and, when no session key is set, a new AES key.
 * The header holds the type, enrollment id, Base64 IV and that key, and is RSA-encrypted with the
 * server's public key; the JSON body is AES-encrypted with the same IV. A response is first
 * checked against the server's signature over its ciphertext, then any AES key wrapped for the
 * client is unwrapped, and the body is decrypted with the request's IV. Each response must
 * therefore be read with the context used for its request.
 */
package com.pelvenia.pss.proto.client;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.pelvenia.pss.core.encryption.AsymmetricEncryptionParams;
import com.pelvenia.pss.core.encryption.Encryption;
import com.pelvenia.pss.core.encryption.InitializationVectorService;
import com.pelvenia.pss.core.encryption.SymmetricEncryptionIVParams;
import com.pelvenia.pss.core.key.AESKeyGenerator;
import com.pelvenia.pss.core.key.CryptoAlgorithm;
import com.pelvenia.pss.core.key.KeyParams;
import com.pelvenia.pss.core.key.KeyUtils;
import com.pelvenia.pss.core.key.SymmetricKeyBaseGenerator;
import com.pelvenia.pss.core.signature.MessageSignature;
import com.pelvenia.pss.core.signature.SHA256WithRSABouncyMessageSignatureImpl;
import com.pelvenia.pss.dto.ClientActionRequest;
import com.pelvenia.pss.dto.ClientActionRequestHeader;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.proto.ClientProtocolSenderConverter;
import com.pelvenia.pss.proto.ProtocolException;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/**
 * Generic implementation of {@link com.pelvenia.pss.proto.ClientProtocolSenderConverter}.
 *
 * @param <C> type of context
 */
public abstract class AbstractClientProtocolSenderConverter<C extends AbstractClientProtocolSenderContext>
        implements ClientProtocolSenderConverter<C> {
    /**
     * UTF-8 is used for the header and body JSON and for the decrypted response text.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Encryption asymmetricEncryption;
    private final Encryption symmetricEncryption;
    private final InitializationVectorService ivService;
    private final Gson gson;

    public AbstractClientProtocolSenderConverter(Encryption asymmetricEncryption,
                                                 Encryption symmetricEncryption,
                                                 InitializationVectorService ivService,
                                                 Gson gson) {
        this.asymmetricEncryption = asymmetricEncryption;
        this.symmetricEncryption = symmetricEncryption;
        this.ivService = ivService;
        this.gson = gson;
    }

    /**
     * Order matters: the IV and key must be in the context before the header is built, because the
     * header carries both, and the body is encrypted with the same IV and key.
     */
    @Override
    public Object buildRequestMessage(ClientActionRequest request, C context) throws ProtocolException {
        ClientActionRequestWrapper requestWrapper = new ClientActionRequestWrapper();
        requestWrapper.setInstallationId(context.getInstallationId());
        ensureIv(context);
        ensureSessionKey(context);
        requestWrapper.setEncryptedHeader(buildEncryptedHeader(context));
        requestWrapper.setDataEncryptedRequest(encryptRequestBody(request, context));
        return requestWrapper;
    }

    @Override
    public String decryptResponseMessage(ClientActionResponseWrapper responseWrapper,
                                         C context) throws ProtocolException {
        // The signature over the still-encrypted body is checked first, so nothing is decrypted
        // from a response that fails it. A returned key, if any, is installed before decryption.
        verifyResponseSignature(responseWrapper, context);
        extractSymmetricKey(responseWrapper, context);
        byte[] decryptedResponse = decryptResponseBody(responseWrapper.getDataEncryptedResponse(),
                context);
        return new String(decryptedResponse, UTF_8);
    }

    @Override
    public <T extends ClientActionResponse> T parseResponseMessage(ClientActionResponseWrapper responseWrapper,
                                                                   C context,
                                                                   Class<T> responseClass) throws ProtocolException {
        // Runs the same checks and decryption as decryptResponseMessage, then parses the text into
        // the caller's class.
        verifyResponseSignature(responseWrapper, context);
        extractSymmetricKey(responseWrapper, context);
        byte[] decryptedResponse = decryptResponseBody(responseWrapper.getDataEncryptedResponse(),
                context);
        return parseResponseBody(decryptedResponse, responseClass);
    }

    private byte[] buildEncryptedHeader(C context) throws ProtocolException {
        ClientActionRequestHeader header = new ClientActionRequestHeader();
        header.setType(context.getActionType());
        header.setEnrollmentId(context.getEnrollmentIdentifier());
        header.setNIV(encodeBase64(context.getIv()));

        // Without a session key, the raw AES key bytes go in the header. The server reads them
        // from the decrypted header as the body key for enrollment, wake-up, first-handshake and
        // update-code requests.
        if (context.getSkSession() == null) {
            header.setSymmetricKeyPSA(context.getSymmetricKey().getEncoded());
        }

        try {
            byte[] serializedHeader = gson.toJson(header).getBytes(UTF_8);

            AsymmetricEncryptionParams encryptionParams = new AsymmetricEncryptionParams(
                    serializedHeader, context.getPubPss());
            return asymmetricEncryption.encrypt(encryptionParams);
        } catch (JsonIOException e) {
            throw new ProtocolException("Unable to serialize header", e);
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("Unable to encrypt header", e);
        }
    }

    private byte[] encryptRequestBody(ClientActionRequest request, C context) throws ProtocolException {
        // The nonce is set before serialization so that it ends up inside the encrypted body.
        setNonce(request, context);
        try {
            byte[] serializedRequest = gson.toJson(request).getBytes(UTF_8);

            SymmetricEncryptionIVParams encryptionParams = new SymmetricEncryptionIVParams(
                    serializedRequest, context.getIv(), selectEncryptionKey(context));

            return symmetricEncryption.encrypt(encryptionParams);
        } catch (JsonIOException e) {
            throw new ProtocolException("Unable to serialize body", e);
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("Unable to encrypt body", e);
        }
    }

    protected void extractSymmetricKey(ClientActionResponseWrapper responseWrapper, C context) throws ProtocolException {
        // The stored key is replaced only when no session key is set and the response carries
        // skPSS; the new key is unwrapped with the client's private key. For example, a
        // HANDSHAKE_STEP1 request is sent under key K1, the response carries K2 wrapped in skPSS,
        // and the body is then decrypted with K2.
        if (context.getSkSession() == null && responseWrapper.getSkPSS() != null) {
            context.setSymmetricKey(decryptSymmetricKey(responseWrapper.getSkPSS(), context.getPrvClient()));
        }
    }

    private SecretKey decryptSymmetricKey(byte[] skPss, PrivateKey prvClient) throws ProtocolException {
        AsymmetricEncryptionParams encryptionParams = new AsymmetricEncryptionParams(skPss, prvClient);

        try {
            // A failure to decrypt the wrapped key becomes a ProtocolException.
            return KeyUtils.bytesToSecretKey(
                    asymmetricEncryption.decrypt(encryptionParams), CryptoAlgorithm.AES.toString());
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("Unable to decrypt symmetric key.", e);
        }
    }

    private byte[] decryptResponseBody(byte[] encryptedResponse, C context) throws ProtocolException {
        // Uses the IV stored when the request was built, because the server encrypts its response
        // with the IV from the request header.
        SymmetricEncryptionIVParams encryptionParams = new SymmetricEncryptionIVParams(
                encryptedResponse, context.getIv(), selectEncryptionKey(context));

        try {
            return symmetricEncryption.decrypt(encryptionParams);
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("Unable to decrypt response body.", e);
        }
    }

    private <T extends ClientActionResponse> T parseResponseBody(byte[] decryptedRequest, Class<T> clazz)
            throws ProtocolException {
        try {
            // Gson parse failures are reported as a ProtocolException.
            return gson.fromJson(new String(decryptedRequest, UTF_8), clazz);
        } catch (JsonParseException e) {
            throw new ProtocolException("Unable to parse response body.", e);
        }
    }

    /**
     * Verifies a SHA-256 with RSA signature over the encrypted response bytes, the same data the
     * receiver signs.
     */
    private boolean verifySignature(ClientActionResponseWrapper responseWrapper, PublicKey pubPss) throws ProtocolException {
        MessageSignature messageSignature = new SHA256WithRSABouncyMessageSignatureImpl();

        try {
            return messageSignature.verify(responseWrapper.getDataEncryptedResponse(),
                    responseWrapper.getSignaturePSS(), pubPss);
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("Unable to verify message signature.", e);
        }
    }

    private void ensureIv(C context) {
        // A new IV for every request, which its header carries; its response is decrypted with it.
        context.setIv(ivService.getIV());
    }

    private void ensureSessionKey(C context) throws ProtocolException {
        // A new AES key is generated for each request while no session key is set, so every such
        // request sends a fresh key in its header.
        if (context.getSkSession() == null) {
            SymmetricKeyBaseGenerator symmetricKeyBaseGenerator = new AESKeyGenerator();
            try {
                context.setSymmetricKey(symmetricKeyBaseGenerator.generateKey(new KeyParams(CryptoAlgorithm.AES.getDefaultSize())));
            } catch (GeneralSecurityException e) {
                throw new ProtocolException("Unable to generate symmetric key.", e);
            }
        }
    }

    private SecretKey selectEncryptionKey(C context) {
        // A set session key always wins. Otherwise the per-request key is used, which
        // extractSymmetricKey may have replaced.
        return context.getSkSession() != null ? context.getSkSession() : context.getSymmetricKey();
    }

    protected void setNonce(ClientActionRequest request, C context) {
        // Every request carries a nonce: one already on the request is adopted; otherwise one is
        // generated. The context keeps the latest.
        String nonce;
        if (request.getNoncePSA() == null) {
            nonce = generateNonce();
        } else {
            nonce = request.getNoncePSA();
        }
        context.setNonce(nonce);
        request.setNoncePSA(nonce);
    }

    private void verifyResponseSignature(ClientActionResponseWrapper responseWrapper, C context) throws ProtocolException {
        try {
            PublicKey pubPss = context.getPubPss();
            // A missing signature is rejected before verification, and a false result is rejected
            // as invalid. The catch below sees only failures of getPubPss, because verifySignature
            // wraps its own errors.
            if (responseWrapper.getSignaturePSS() == null) {
                throw new ProtocolException("Missing signature.", null);
            }
            if (!verifySignature(responseWrapper, pubPss)) {
                throw new ProtocolException("Invalid signature.", null);
            }
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("Invalid public pss key.", e);
        }
    }

    /**
     * Encodes data into base64 with {@link String} as output type
     *
     * @param data to be encoded
     * @return encoded data
     */
    protected abstract String encodeBase64(byte[] data);

    /**
     * Generate string-based nonce value
     *
     * @return nonce
     */
    protected abstract String generateNonce();
}
