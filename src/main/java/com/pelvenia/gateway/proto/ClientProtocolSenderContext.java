/*
 * Read-only inputs handed to sender converters: installation and external ids, server public key,
 * symmetric key, initialization vector and action.
 */
package com.pelvenia.gateway.proto;

import com.pelvenia.gateway.dto.MultiTenantClientActionType;

import java.security.PublicKey;

import javax.crypto.SecretKey;

public interface ClientProtocolSenderContext {

    String getInstallationId();

    String getExternalId();

    PublicKey getPublicServerKey();

    SecretKey getSymmetricKey();

    byte[] getInitializationVector();

    MultiTenantClientActionType getAction();
}
