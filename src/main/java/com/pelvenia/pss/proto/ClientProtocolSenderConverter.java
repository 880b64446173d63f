/*
 * Sending-side counterpart of the receiver converter, working with a context of the caller's
 * choosing. buildRequestMessage turns a request into an outgoing message object, and
 * parseResponseMessage maps a reply wrapper to the response class the caller names.
 */
package com.pelvenia.pss.proto;

import com.pelvenia.pss.dto.ClientActionRequest;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;

public interface ClientProtocolSenderConverter<C extends ClientProtocolSenderContext> {

    Object buildRequestMessage(ClientActionRequest clientActionRequest, C context) throws ProtocolException;

    <T extends ClientActionResponse> T parseResponseMessage(ClientActionResponseWrapper clientActionResponseWrapper,
                                                            C context, Class<T> clientActionResponseClass) throws ProtocolException;

    /**
     * Returns the reply's content as a String instead of a typed response; like the other methods,
     * it reports failure as ProtocolException.
     */
    String decryptResponseMessage(ClientActionResponseWrapper clientActionResponseWrapper, C context) throws ProtocolException;
}
