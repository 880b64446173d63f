/*
 * Read-only inputs handed to receiver converters: server private key, symmetric key, nonce or IV
 * bytes, and the action.
 */
package com.pelvenia.gateway.proto;

import com.pelvenia.gateway.dto.MultiTenantClientActionType;

import javax.crypto.SecretKey;

public interface ClientProtocolReceiverContext {

    byte[] getServerPrivateKey();

    SecretKey getSymmetricKey();

    byte[] getNonceIV();

    MultiTenantClientActionType getAction();
}
