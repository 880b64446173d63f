/*
 * Gives a receiving-side converter the action type, the public and private key bytes of both
 * parties (including the Diffie-Hellman ones) and a symmetric SecretKey.
 */
package com.pelvenia.pss.proto;

import com.pelvenia.pss.dto.ClientActionType;

import javax.crypto.SecretKey;

public interface ClientProtocolReceiverContext {
    ClientActionType getClientActionType();

    byte[] getPssPublicDhKey();

    byte[] getPssPrivateDhKey();

    byte[] getPsaPublicDhKey();

    byte[] getPsaPublicKey();

    byte[] getPssPrivateKey();

    SecretKey getSymmetricKey();
}
