/*
 * Receiver-side contract: parse an incoming wrapper into a request whose type the caller picks by
 * inference, then wrap the reply. Both steps take the same context and report failure as
 * ProtocolException.
 */
package com.pelvenia.gateway.proto;

import com.pelvenia.gateway.dto.ClientActionRequest;
import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponse;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;

public interface ClientProtocolReceiverConverter<C extends ClientProtocolReceiverContext> {

    <T extends ClientActionRequest> T parseRequestMessage(ClientActionRequestWrapper request, C context) throws ProtocolException;

    ClientActionResponseWrapper buildResponseMessage(ClientActionResponse response, C context) throws ProtocolException;
}
