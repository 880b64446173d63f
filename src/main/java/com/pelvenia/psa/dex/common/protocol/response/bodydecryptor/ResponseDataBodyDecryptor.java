/*
 * Decrypts ordinary responses with the same secret key and nIV that encrypted the request, then
 * maps the JSON to the class given at construction.
 */
package com.pelvenia.psa.dex.common.protocol.response.bodydecryptor;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.json.JsonUtils;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;

public class ResponseDataBodyDecryptor<T extends ClientActionResponse> implements BodyDecryptor<T> {

    private JsonUtils jsonUtils = new JsonUtils(new PsaGsonFactory());
    private Class<T> responseClass;

    public ResponseDataBodyDecryptor(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    @Override
    public T decrypt(RequestParams requestParams, ClientActionResponseWrapper responseWrapper) throws Exception {
        // requestParams must hold the same key and nIV as the params given to
        // RequestDataWrapper.wrapData for this request.
        byte[] decrypted = CryptUtils.Symmetric.decrypt(responseWrapper.getDataEncryptedResponse(), requestParams.getSecretKey(), requestParams.getnIV());
        return jsonUtils.fromJson(decrypted, responseClass);
    }

}
