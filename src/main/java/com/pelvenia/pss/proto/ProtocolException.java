/*
 * Checked exception that the protocol converters declare when processing a request or response
 * fails.
 */
package com.pelvenia.pss.proto;

public class ProtocolException extends Exception {

    public ProtocolException() {
    }

    public ProtocolException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
