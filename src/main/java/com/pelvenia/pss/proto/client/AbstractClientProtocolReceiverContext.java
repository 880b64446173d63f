/*
 * Base receiver context whose Lombok getters supply most of ClientProtocolReceiverContext from its
 * fields. getPssPrivateKey has no backing field here, so concrete subclasses must implement it
 * along with getSessionSymmetricKey.
 */
package com.pelvenia.pss.proto.client;

import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.proto.ClientProtocolReceiverContext;

import javax.crypto.SecretKey;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
public abstract class AbstractClientProtocolReceiverContext implements ClientProtocolReceiverContext {

    /**
     * Protected setters restrict the action type, identifiers, IV, symmetric key and nonce to
     * subclasses and this package. The four key-byte fields below have public setters, so outside
     * code can fill them in.
     */
    @Setter(AccessLevel.PROTECTED)
    private ClientActionType clientActionType;

    @Setter(AccessLevel.PROTECTED)
    private Long installationId;

    @Setter(AccessLevel.PROTECTED)
    private String enrollmentIdentifier;

    @Setter(AccessLevel.PROTECTED)
    private byte[] initializationVector;

    protected abstract byte[] getSessionSymmetricKey();

    @Setter(AccessLevel.PROTECTED)
    private SecretKey symmetricKey;

    @Setter(AccessLevel.PROTECTED)
    private String noncePSA;

    @Setter
    private byte[] psaPublicKey;

    @Setter
    private byte[] pssPrivateDhKey;

    @Setter
    private byte[] pssPublicDhKey;

    @Setter
    private byte[] psaPublicDhKey;
}
