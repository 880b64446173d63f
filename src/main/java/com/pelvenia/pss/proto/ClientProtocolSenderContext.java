/*
 * Sending-side state made of the outgoing action type and its nonce string.
 */
package com.pelvenia.pss.proto;

import com.pelvenia.pss.dto.ClientActionType;

public interface ClientProtocolSenderContext {
    ClientActionType getActionType();

    String getNonce();
}
