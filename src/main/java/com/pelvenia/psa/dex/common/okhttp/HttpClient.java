/*
 * Abstracts posting a client action request wrapper, either queued with results sent to a listener
 * or blocking with the raw response returned.
 */
package com.pelvenia.psa.dex.common.okhttp;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;

import okhttp3.Response;

public interface HttpClient {
    void sendPssActionAsync(RequestParams params, ClientActionRequestWrapper clientActionRequestWrapper, PssRequestListener listener) throws Exception;

    Response sendPssActionSync(ClientActionRequestWrapper request) throws Exception;

    void cancelAllRequests();
}
