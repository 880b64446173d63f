/*
 * Holds per-exchange state that the receiving converter fills while parsing a request: the
 * installation id, the header IV, the action type and the client's AES key, so that the response
 * step can reuse them.
 */
package com.pelvenia.gateway.proto.client;

import com.pelvenia.gateway.dto.MultiTenantClientActionType;
import com.pelvenia.gateway.proto.ClientProtocolReceiverContext;

import javax.crypto.SecretKey;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public abstract class AbstractClientProtocolReceiverContext implements ClientProtocolReceiverContext {

    @Getter
    @Setter
    public Long installationId;

    @Getter
    @Setter
    public byte[] nonceIV;

    @Getter
    @Setter
    public MultiTenantClientActionType action;

    @Getter
    @Setter
    public SecretKey symmetricKey;

}
