/*
 * Receives an async call's outcome: the parsed response wrapper with the request's parameters, or
 * the failure exception.
 */
package com.pelvenia.psa.dex.common.okhttp;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;

public interface PssRequestListener {
    void onPssRequestSuccess(RequestParams params, ClientActionResponseWrapper response);

    void onPssRequestFailed(Exception exception);
}
