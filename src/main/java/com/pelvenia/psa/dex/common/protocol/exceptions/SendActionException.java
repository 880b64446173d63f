/*
 * Checked exception pairing a DexMessage with an optional cause.
 */
package com.pelvenia.psa.dex.common.protocol.exceptions;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;

public class SendActionException extends Exception {

    private DexMessage dexMessage;

    public SendActionException(Throwable cause, DexMessage dexMessage) {
        super(cause);
        this.dexMessage = dexMessage;
    }

    public SendActionException(DexMessage dexMessage) {
        this.dexMessage = dexMessage;
    }

    public DexMessage getDexMessage() {
        return dexMessage;
    }

    /**
     * Returns the cause only when it is an Exception, and null after the message-only constructor
     * or for an Error cause.
     */
    public Exception getException() {
        return getCause() instanceof Exception ? ((Exception) getCause()) : null;
    }

}
