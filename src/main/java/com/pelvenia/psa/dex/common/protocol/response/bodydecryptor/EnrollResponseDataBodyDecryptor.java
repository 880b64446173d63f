/*
 * Decrypts enrollment commit responses whose symmetric key comes from the server inside the
 * response, encrypted for this client's private key, rather than from the request.
 */
package com.pelvenia.psa.dex.common.protocol.response.bodydecryptor;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.json.JsonUtils;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.dto.enroll.ClientCommitEnrollmentResponse;

import java.security.PrivateKey;

import javax.crypto.SecretKey;

public class EnrollResponseDataBodyDecryptor implements BodyDecryptor<ClientCommitEnrollmentResponse> {

    private PrivateKey privateKey;
    private JsonUtils jsonUtils = new JsonUtils(new PsaGsonFactory());

    public EnrollResponseDataBodyDecryptor(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    @Override
    public ClientCommitEnrollmentResponse decrypt(RequestParams params, ClientActionResponseWrapper responseWrapper) throws Exception {
        // skPSS is first decrypted with the private key given at construction, then restored as a
        // symmetric key; only the nIV comes from the request parameters, the same nIV used when
        // the request was wrapped.
        byte[] skPssBytes = responseWrapper.getSkPSS();
        skPssBytes = CryptUtils.Asymmetric.decrypt(privateKey, skPssBytes);
        SecretKey skPss = CryptUtils.Symmetric.restoreKey(skPssBytes);
        byte[] decrypted = CryptUtils.Symmetric.decrypt(responseWrapper.getDataEncryptedResponse(), skPss, params.getnIV());
        return jsonUtils.fromJson(decrypted, ClientCommitEnrollmentResponse.class);
    }

}
