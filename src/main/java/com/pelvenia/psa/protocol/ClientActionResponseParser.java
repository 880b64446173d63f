/*
 * Decrypts a server response wrapper with the supplied BodyDecryptor through ResponseDataManager.
 * It returns the action code block only when decryption succeeds and the status is SUCCESS. The
 * last decrypted body is kept in a field for getResponse.
 */
package com.pelvenia.psa.protocol;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.BodyDecryptor;
import com.pelvenia.psa.dex.common.protocol.response.responsedata.ResponseDataManager;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.pss.dto.ClientActionCodeBlock;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.dto.ResponseStatusCode;

public class ClientActionResponseParser<RB extends ClientActionResponse> {

    private BodyDecryptor<RB> bodyDecryptor;
    private RB response;

    public ClientActionResponseParser(BodyDecryptor<RB> bodyDecryptor, Logger logger) {
        this.bodyDecryptor = bodyDecryptor;
    }

    private RB extractResponse(RequestParams requestParams, ClientActionResponseWrapper responseWrapper) {
        ResponseDataManager responseDataManager = new ResponseDataManager();
        try {
            // Any exception while extracting becomes a null return, but the response field then
            // keeps whatever value an earlier call stored.
            response = responseDataManager.extractResponseBody(bodyDecryptor, requestParams, responseWrapper);
        } catch (Exception e) {
            return null;
        }
        return response;
    }

    public RB getResponse() {
        return response;
    }

    public ClientActionCodeBlock parsePssResponse(RequestParams requestParams, ClientActionResponseWrapper responseWrapper) {
        RB response = extractResponse(requestParams, responseWrapper);
        // Both conditions are needed: a body that decrypts but carries a non-success status still
        // yields null.
        if (response != null && responseWrapper.getStatus().getCode() == ResponseStatusCode.SUCCESS) {
            return response.getActionCodeBlock();
        }
        return null;
    }
}
