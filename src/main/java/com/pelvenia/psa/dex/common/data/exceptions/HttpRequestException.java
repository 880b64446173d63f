/*
 * Checked exception for a failed HTTP request. It carries either a message or a wrapped cause.
 */
package com.pelvenia.psa.dex.common.data.exceptions;

public class HttpRequestException extends Exception {

    public HttpRequestException(String s) {
        super(s);
    }

    public HttpRequestException(Throwable e) {
        super(e);
    }
}
