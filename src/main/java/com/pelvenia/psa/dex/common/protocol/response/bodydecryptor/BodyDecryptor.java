/*
 * Decrypts a response wrapper's payload into a typed response, using the parameters of the request
 * that produced it.
 */
package com.pelvenia.psa.dex.common.protocol.response.bodydecryptor;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;

public interface BodyDecryptor<T extends ClientActionResponse> {
    T decrypt(RequestParams params, ClientActionResponseWrapper responseWrapper) throws Exception;
}
