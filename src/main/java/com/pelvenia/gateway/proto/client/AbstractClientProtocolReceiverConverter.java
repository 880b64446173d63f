/*
 * Turns an encrypted client request wrapper into a typed request, and turns a response into an
 * encrypted, signed wrapper, on the gateway side. Parsing reads the installation id, RSA-decrypts
 * the JSON header with the server private key taken from the context, then AES-decrypts the JSON
 * body with the key and IV the header carries. Each value found along the way is written into the
 * context through public hook methods that subclasses may override. Building a response reads the
 * action, key and IV back from that same context, so parseRequestMessage must run on it first.
 * Failures on either path surface as ProtocolException.
 */
package com.pelvenia.gateway.proto.client;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvenia.gateway.dto.ClientActionRequest;
import com.pelvenia.gateway.dto.ClientActionRequestHeader;
import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponse;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;
import com.pelvenia.gateway.dto.linking.ClientLinkTenantRequest;
import com.pelvenia.gateway.dto.unlinking.ClientUnlinkTenantRequest;
import com.pelvenia.gateway.dto.update.ClientUpdateTenantRequest;
import com.pelvenia.gateway.proto.ClientProtocolReceiverConverter;
import com.pelvenia.gateway.proto.ProtocolException;
import com.pelvenia.pss.core.BouncyCastleProviderHolder;
import com.pelvenia.pss.core.encryption.AsymmetricEncryptionParams;
import com.pelvenia.pss.core.encryption.Encryption;
import com.pelvenia.pss.core.encryption.SymmetricEncryptionIVParams;
import com.pelvenia.pss.core.key.CryptoAlgorithm;
import com.pelvenia.pss.core.key.KeyUtils;
import com.pelvenia.pss.core.signature.SHA256WithRSABouncyMessageSignatureImpl;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;

import javax.crypto.SecretKey;

import lombok.Getter;

public abstract class AbstractClientProtocolReceiverConverter<C extends AbstractClientProtocolReceiverContext> implements ClientProtocolReceiverConverter<C> {
    /**
     * Used both to decode decrypted bytes into JSON text and to encode response JSON, so both ends
     * of the exchange must use the same charset.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Asymmetric cipher, used in this class only by decryptHeader.
     */
    public final Encryption rsaEncryption;
    /**
     * Symmetric cipher that decrypts request bodies and encrypts responses under the header's IV.
     */
    public final Encryption aesEncryption;
    @Getter
    public final Gson gson;

    public AbstractClientProtocolReceiverConverter(Encryption rsaEncryption, Encryption aesEncryption, Gson gson) {
        this.rsaEncryption = rsaEncryption;
        this.aesEncryption = aesEncryption;
        this.gson = gson;
    }

    /**
     * Maps an action type to the class the decrypted body is parsed into; for example,
     * UPDATE_TENANT yields ClientUpdateTenantRequest. The cast is unchecked, so a caller expecting
     * another request type fails with ClassCastException where it uses the result. Null or any
     * other type throws IllegalStateException, which parseRequestMessage reports as a
     * ProtocolException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ClientActionRequest> Class<T> getRequestType(MultiTenantClientActionType linkingClass) {
        if (linkingClass == null) {
            throw new IllegalStateException("Null action type");
        }

        switch (linkingClass) {
            case LINK_TENANT:
                return (Class<T>) ClientLinkTenantRequest.class;
            case UPDATE_TENANT:
                return (Class<T>) ClientUpdateTenantRequest.class;
            case UNLINK_TENANT:
                return (Class<T>) ClientUnlinkTenantRequest.class;
            default:
                throw new IllegalStateException("Unexpected action type: \"" + linkingClass + "\".");
        }
    }

    /**
     * Null wrapper or context is rejected before any work. The header must be parsed before the
     * body, because the body's class, key and IV all come from it. The catches turn key, JSON,
     * unknown-action and non-numeric-id failures into ProtocolException, while other runtime
     * exceptions pass through unchanged. onRequestParsed runs only after a successful parse.
     */
    @Override
    public <T extends ClientActionRequest> T parseRequestMessage(ClientActionRequestWrapper wrapper, C context) throws ProtocolException {
        if (wrapper == null) {
            throw new ProtocolException("Cannot start parsing. Message is null.", new NullPointerException());
        }
        if (context == null) {
            throw new ProtocolException("Cannot start parsing. Context is null.", new NullPointerException());
        }
        try {
            T request = decryptRequest(parseRequestHeaderUnsafe(wrapper, context), wrapper.getEncryptedData(), context);
            onRequestParsed(request, context);
            return request;
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("General security problem.", e);
        } catch (JsonParseException e) {
            throw new ProtocolException("Error while processing JSON.", e);
        } catch (IllegalStateException e) {
            throw new ProtocolException("Error while generating symmetric key.", e);
        } catch (NumberFormatException e) {
            throw new ProtocolException("Cannot parse installationID.", e);
        }
    }

    /**
     * The installation id is stored before any decryption, so the context keeps it even if the
     * header then fails to decrypt. The IV and action are stored only once the header has
     * decrypted and parsed.
     */
    private ClientActionRequestHeader parseRequestHeaderUnsafe(ClientActionRequestWrapper wrapper, C context) throws GeneralSecurityException {
        Long installationId = parseInstallationID(wrapper.getInstallationId());
        onInstallationIdChange(installationId, context);
        PrivateKey privateKey = decodePrivateKey(context.getServerPrivateKey());
        ClientActionRequestHeader header = decryptHeader(wrapper.getEncryptedHeader(), privateKey);
        onInitializationVectorChange(header.getNIV(), context);
        onMultiTenantClientActionTypeChange(header.getType(), context);

        return header;
    }

    /**
     * Builds the AES key from the raw key bytes in the header and stores it in the context for the
     * response step. It then decrypts the body with the header IV into the class chosen by the
     * action type.
     */
    private <T extends ClientActionRequest> T decryptRequest(ClientActionRequestHeader header, byte[] data, C context) throws GeneralSecurityException {
        SecretKey secretKey = getSymmetricKeyForDecryption(header);
        onSecretKeyForDecryptionChange(secretKey, context);
        Class<T> type = getRequestType(header.getType());

        return decryptRequest(data,header.getNIV(), secretKey, type);
    }

    /**
     * Unlike parsing, the last catch wraps every other Exception too, so callers see only
     * ProtocolException here. A context whose action is still null fails inside the key lookup and
     * lands in that catch-all.
     */
    @Override
    public ClientActionResponseWrapper buildResponseMessage(ClientActionResponse response, C context) throws ProtocolException {
        if (response == null) {
            throw new ProtocolException("Cannot wrap request. Request is null.", new NullPointerException());
        }
        if (context == null) {
            throw new ProtocolException("Cannot wrap request. Context is null.", new NullPointerException());
        }
        try {
            ClientActionResponseWrapper wrapper = buildResponseMessageUnsafe(response, context);
            onResponseWrapperCreated(wrapper, context);

            return wrapper;
        } catch (GeneralSecurityException e) {
            throw new ProtocolException("General security problem.", e);
        } catch (JsonParseException e) {
            throw new ProtocolException("Error while processing JSON.", e);
        } catch (IllegalStateException e) {
            throw new ProtocolException("Error while generating symmetric key.", e);
        } catch (Exception e) {
            throw new ProtocolException("Cannot parse request", e);
        }
    }

    /**
     * The bytes signed are the ciphertext from encryptResponse, not the JSON, signed with
     * SHA256withRSA under the server private key. The sending side verifies these same bytes
     * before it decrypts.
     */
    private ClientActionResponseWrapper buildResponseMessageUnsafe(ClientActionResponse response, C context) throws GeneralSecurityException {
        ClientActionResponseWrapper responseWrapper = new ClientActionResponseWrapper();
        byte[] decryptedData = encryptResponse(response, context);
        responseWrapper.setEncryptedData(decryptedData);
        byte[] signature = sign(decryptedData, decodePrivateKey(context.getServerPrivateKey()));

        responseWrapper.setSignGateway(signature);
        return responseWrapper;
    }

    /**
     * Extension point with an empty default that receives the fully parsed request.
     */
    public void onRequestParsed(ClientActionRequest request, C context) {
        // do nothing
    }

    /**
     * Extension point with an empty default that receives the finished, signed wrapper.
     */
    public void onResponseWrapperCreated(ClientActionResponseWrapper wrapper, C context) {
        // do nothing
    }

    /**
     * These setter hooks are called during parsing. An override that does not store its value
     * leaves that context field unset, and buildResponseMessage then lacks the action, IV or key
     * it reads back.
     */
    public void onMultiTenantClientActionTypeChange(MultiTenantClientActionType action, C context) {
        context.setAction(action);
    }

    public void onInitializationVectorChange(byte[] iv, C context) {
        context.setNonceIV(iv);
    }

    public void onInstallationIdChange(Long installationId, C context) {
        context.setInstallationId(installationId);
    }

    public void onSecretKeyForDecryptionChange(SecretKey secretKey, C context) {
        context.setSymmetricKey(secretKey);
    }

    /**
     * Decimal parse: "42" gives 42, while "4a" or null throws NumberFormatException, which
     * parseRequestMessage reports as "Cannot parse installationID.".
     */
    public Long parseInstallationID(String installationID) {
        return Long.parseLong(installationID);
    }

    /**
     * Rebuilds the RSA private key from its encoded bytes with the BouncyCastle provider, once
     * while parsing and again while building the response.
     */
    public PrivateKey decodePrivateKey(byte[] encodedPrivateKey) throws GeneralSecurityException {
        return KeyUtils.bytesToPrivateKey(encodedPrivateKey, CryptoAlgorithm.RSA.name(), BouncyCastleProviderHolder.getInstance());
    }

    /**
     * A new signer is created on each call rather than kept in a field.
     */
    public byte[] sign(byte[] data, PrivateKey privateKey) throws GeneralSecurityException {
        return new SHA256WithRSABouncyMessageSignatureImpl().sign(data, privateKey);
    }

    /**
     * The three known actions all take the client-chosen bytes in the header's symmetricKeyPSA
     * field as an AES key; any other action throws IllegalStateException.
     */
    public SecretKey getSymmetricKeyForDecryption(ClientActionRequestHeader header) {
        MultiTenantClientActionType type = header.getType();
        switch (type) {
            case LINK_TENANT:
            case UPDATE_TENANT:
            case UNLINK_TENANT:
                return KeyUtils.bytesToSecretKey(header.getSymmetricKeyPSA(), CryptoAlgorithm.AES.name());
            default:
                throw new IllegalStateException("Unexpected type \"" + type.name() + "\".");
        }
    }

    /**
     * Returns the key stored during parsing, so the response goes back under the client's own key;
     * an action outside the three listed throws IllegalStateException.
     */
    private SecretKey getSymmetricKeyForEncryption(C context) {
        MultiTenantClientActionType type = context.getAction();
        switch (type) {
            case LINK_TENANT:
            case UPDATE_TENANT:
            case UNLINK_TENANT:
                return context.getSymmetricKey();
            default:
                throw new IllegalStateException("Unexpected type \"" + type.name() + "\".");
        }
    }

    /**
     * RSA-decrypts the header and parses its UTF-8 JSON into the action type, IV and key bytes.
     */
    public ClientActionRequestHeader decryptHeader(byte[] encryptedData, PrivateKey privateKey) throws GeneralSecurityException {
        AsymmetricEncryptionParams rsaEncryptionParams = new AsymmetricEncryptionParams(encryptedData, privateKey);
        byte[] data = rsaEncryption.decrypt(rsaEncryptionParams);

        return gson.fromJson(new String(data, UTF_8), ClientActionRequestHeader.class);
    }

    /**
     * Public variant that takes the key, IV and target class explicitly; the private overload
     * above derives them from the header.
     */
    public <T extends ClientActionRequest> T decryptRequest(byte[] encryptedData, byte[] initializationVector, SecretKey secretKey, Class<T> linkingClass) throws GeneralSecurityException {
        SymmetricEncryptionIVParams aesEncryptionParams = new SymmetricEncryptionIVParams(encryptedData, initializationVector, secretKey);
        byte[] data = aesEncryption.decrypt(aesEncryptionParams);

        return gson.fromJson(new String(data, UTF_8), linkingClass);
    }

    /**
     * Reuses the request's IV from the context, so the request and its response are encrypted
     * under the same key and IV pair.
     */
    public byte[] encryptResponse(ClientActionResponse response, C context) throws GeneralSecurityException {
        SecretKey secretKey = getSymmetricKeyForEncryption(context);
        String json = gson.toJson(response);
        byte[] data = json.getBytes(UTF_8);
        byte[] iv = context.getNonceIV();

        SymmetricEncryptionIVParams aesEncryptionParams = new SymmetricEncryptionIVParams(data, iv, secretKey);
        return aesEncryption.encrypt(aesEncryptionParams);
    }
}
