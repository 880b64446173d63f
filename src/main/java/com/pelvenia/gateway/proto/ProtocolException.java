/*
 * Checked exception raised when building or parsing protocol messages fails.
 */
package com.pelvenia.gateway.proto;

public class ProtocolException extends Exception {

    public ProtocolException() {
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
