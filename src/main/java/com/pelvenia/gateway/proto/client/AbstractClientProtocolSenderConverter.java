/*
 * Builds the client's side of the exchange. A request is serialized to JSON and AES-encrypted with
 * the context's key and IV, while a header carrying the action, IV and raw key bytes is
 * RSA-encrypted with the server public key, so only the holder of the matching private key can
 * recover the AES key. A response is accepted only after its signature over the ciphertext checks
 * out against that same public key, and it is then decrypted with the key and IV used for the
 * request. The context must therefore keep the same key and IV between buildRequestMessage and
 * parseResponseMessage.
 */
package com.pelvenia.gateway.proto.client;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvenia.gateway.dto.ClientActionRequest;
import com.pelvenia.gateway.dto.ClientActionRequestHeader;
import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponse;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.proto.ClientProtocolSenderConverter;
import com.pelvenia.gateway.proto.ProtocolException;
import com.pelvenia.pss.core.encryption.AsymmetricEncryptionParams;
import com.pelvenia.pss.core.encryption.Encryption;
import com.pelvenia.pss.core.encryption.SymmetricEncryptionIVParams;
import com.pelvenia.pss.core.signature.MessageSignature;
import com.pelvenia.pss.core.signature.SHA256WithRSABouncyMessageSignatureImpl;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public abstract class AbstractClientProtocolSenderConverter<C extends AbstractClientProtocolSenderContext> implements ClientProtocolSenderConverter<C> {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Encryption rsaEncryption;
    public final Encryption aesEncryption;
    public final Gson gson;

    /**
     * Public and non-final so a caller may supply another signer; if it is left null, a
     * SHA256withRSA signer is created on first verification and kept.
     */
    public MessageSignature messageSignature;

    public AbstractClientProtocolSenderConverter(Encryption rsaEncryption, Encryption aesEncryption, Gson gson) {
        this.rsaEncryption = rsaEncryption;
        this.aesEncryption = aesEncryption;
        this.gson = gson;
    }

    /**
     * The body is encrypted before the header, but both read the same key and IV from the context.
     * The installation id travels in clear, and the receiving converter parses it with
     * Long.parseLong, so it must be a decimal string. Only JSON and cryptography failures are
     * wrapped as ProtocolException.
     */
    @Override
    public ClientActionRequestWrapper buildRequestMessage(ClientActionRequest clientActionRequest, C context) throws ProtocolException {
        try {
            byte[] encryptedData = encryptRequest(clientActionRequest, context);
            byte[] encryptedHeader = encryptHeader(context);

            ClientActionRequestWrapper wrapper = new ClientActionRequestWrapper();
            wrapper.setInstallationId(context.getInstallationId());
            wrapper.setEncryptedData(encryptedData);
            wrapper.setEncryptedHeader(encryptedHeader);
            return wrapper;
        } catch (JsonParseException e) {
            throw new ProtocolException("Creating JSON exception.", e);
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("Cryptography exception.", e);
        }
    }

    /**
     * Decryption uses the IV and key held in the context, not anything in the wrapper, so they
     * must match what buildRequestMessage sent; the receiving side encrypts its response under
     * that same pair.
     */
    @Override
    public <T extends ClientActionResponse> T parseResponseMessage(ClientActionResponseWrapper wrapper, C context, Class<T> type) throws ProtocolException {
        byte[] decryptedData = wrapper.getEncryptedData();
        byte[] signature = wrapper.getSignGateway();
        // Verification runs before decryption. A missing payload is rejected, signed or not.
        verifySignature(decryptedData, signature, context.getPublicServerKey());

        String json = decryptResponse(decryptedData, context.getInitializationVector(), context.getSymmetricKey());

        return fromJson(json, type);
    }

    private MessageSignature getMessageSignature() {
        if (messageSignature == null) {
            messageSignature = new SHA256WithRSABouncyMessageSignatureImpl();
        }

        return messageSignature;
    }

    /**
     * Throws on a false result as well as on a cryptography error, so a response with a bad
     * signature never reaches decryption.
     */
    private void verifySignature(byte[] data, byte[] signature, PublicKey key) throws ProtocolException {
        if (data == null) {
            // A response with no data has nothing that a signature covers, and is rejected.
            throw new ProtocolException("Unable to verify message signature.", new NullPointerException());
        }

        try {
            boolean verified = getMessageSignature().verify(data, signature, key);
            if (!verified) {
                throw new ProtocolException("Signature is not valid.", new GeneralSecurityException());
            }
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("Unable to verify message signature.", e);
        }
    }

    /**
     * Only JSON errors are wrapped; for example, the text null parses to a null result rather than
     * throwing.
     */
    private <T extends ClientActionResponse> T fromJson(String json, Class<T> typeOfT) throws ProtocolException {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            throw new ProtocolException("Cannot parse decrypted JSON.", e);
        }
    }

    private String decryptResponse(byte[] encryptedData, byte[] iv, SecretKey secretKey) throws ProtocolException {
        try {
            SymmetricEncryptionIVParams aesEncryptionParams = new SymmetricEncryptionIVParams(encryptedData, iv, secretKey);
            byte[] responseData = aesEncryption.decrypt(aesEncryptionParams);
            return new String(responseData, UTF_8);
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("Cannot decrypt response.", e);
        }
    }

    /**
     * Serializes the request to UTF-8 JSON and AES-encrypts it under the context's IV and key; the
     * receiver decrypts it with the IV it finds in the header.
     */
    private byte[] encryptRequest(ClientActionRequest request, C context) throws GeneralSecurityException {
        String json = gson.toJson(request);
        byte[] data = json.getBytes(UTF_8);
        SymmetricEncryptionIVParams aesEncryptionParams = new SymmetricEncryptionIVParams(data, context.getInitializationVector(), context.getSymmetricKey());

        return aesEncryption.encrypt(aesEncryptionParams);
    }

    /**
     * The header carries the raw encoded AES key, which the receiver rebuilds from
     * symmetricKeyPSA, so the key is protected in transit only by this RSA layer.
     */
    private byte[] encryptHeader(C context) throws GeneralSecurityException {
        ClientActionRequestHeader clientActionRequestHeader = new ClientActionRequestHeader();
        clientActionRequestHeader.setType(context.getAction());
        clientActionRequestHeader.setNIV(context.getInitializationVector());
        SecretKey secretKey = context.getSymmetricKey();
        clientActionRequestHeader.setSymmetricKeyPSA(secretKey.getEncoded());

        String headerJson = gson.toJson(clientActionRequestHeader);
        byte[] headerData = headerJson.getBytes(UTF_8);

        AsymmetricEncryptionParams rsaEncryptionParams = new AsymmetricEncryptionParams(headerData, context.getPublicServerKey());

        return rsaEncryption.encrypt(rsaEncryptionParams);
    }
}
