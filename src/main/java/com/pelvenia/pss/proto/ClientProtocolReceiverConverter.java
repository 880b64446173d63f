/*
 * Receiving-side contract, parameterized by its context type. parseRequestMessage turns an
 * incoming wrapper into a typed request, and buildResponseMessage wraps a response. Both read the
 * same context and fail with ProtocolException.
 */
package com.pelvenia.pss.proto;

import com.pelvenia.pss.dto.ClientActionRequest;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;

public interface ClientProtocolReceiverConverter<C extends ClientProtocolReceiverContext> {

    <T extends ClientActionRequest> T parseRequestMessage(ClientActionRequestWrapper clientActionRequestWrapper, C context) throws ProtocolException;

    ClientActionResponseWrapper buildResponseMessage(ClientActionResponse clientActionResponse, C context) throws ProtocolException;
}
