/*
 * Checked exception for a server-side error. It can also carry the server's response wrapper.
 */
package com.pelvenia.psa.dex.common.data.exceptions;

import com.pelvenia.pss.dto.ClientActionResponseWrapper;

public class ServerErrorException extends Exception {
    /**
     * Set only by the message-and-wrapper constructor and null otherwise, so callers of
     * getResponseWrapper must allow for null.
     */
    private ClientActionResponseWrapper responseWrapper;

    public ServerErrorException(String message) {
        super(message);
    }

    public ServerErrorException(String message, ClientActionResponseWrapper responseWrapper) {
        super(message);
        this.responseWrapper = responseWrapper;
    }

    public ServerErrorException(Throwable cause) {
        super(cause);
    }

    public ClientActionResponseWrapper getResponseWrapper() {
        return responseWrapper;
    }
}
