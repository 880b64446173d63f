/*
 * Holds what the sending client needs for one exchange: the installation id sent in clear as a
 * string, the IV and action placed in the header, and the server public key that encrypts the
 * header and checks response signatures.
 */
package com.pelvenia.gateway.proto.client;

import com.pelvenia.gateway.dto.MultiTenantClientActionType;
import com.pelvenia.gateway.proto.ClientProtocolSenderContext;

import java.security.PublicKey;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public abstract class AbstractClientProtocolSenderContext implements ClientProtocolSenderContext {

    @Getter
    @Setter
    public String installationId;

    @Getter
    @Setter
    public String externalId;

    @Getter
    @Setter
    public byte[] initializationVector;

    @Getter
    @Setter
    public MultiTenantClientActionType action;

    @Getter
    @Setter
    public PublicKey publicServerKey;

}
