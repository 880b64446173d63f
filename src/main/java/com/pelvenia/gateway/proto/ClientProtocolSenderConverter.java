/*
 * Sender-side contract: wrap an outgoing request, then parse the wrapped reply. Both steps share
 * one context and report failure as ProtocolException.
 */
package com.pelvenia.gateway.proto;

import com.pelvenia.gateway.dto.ClientActionRequest;
import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponse;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;

public interface ClientProtocolSenderConverter<C extends ClientProtocolSenderContext> {

    /**
     * The reply is parsed into the class the caller passes in, not one picked by inference.
     */
    ClientActionRequestWrapper buildRequestMessage(ClientActionRequest request, C context) throws ProtocolException;

    <T extends ClientActionResponse> T parseResponseMessage(ClientActionResponseWrapper response, C context,
                                                            Class<T> clazz) throws ProtocolException;
}
