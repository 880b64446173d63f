/*
 * Decrypts the body of a handshake step 1 response in two layers and parses the plain bytes as
 * JSON into a ClientHandshakeStep1Response.
 */
package com.pelvenia.psa.dex.wakeup.responsedataprocessor;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.json.JsonUtils;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.BodyDecryptor;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.dto.handshake.ClientHandshakeStep1Response;

import java.security.PrivateKey;

import javax.crypto.SecretKey;

public class HandshakeStep1ResponseDataBodyProcessor implements BodyDecryptor<ClientHandshakeStep1Response> {

    private JsonUtils jsonUtils = new JsonUtils(new PsaGsonFactory());
    private PrivateKey privateKey;
    private byte[] associatedData;

    public HandshakeStep1ResponseDataBodyProcessor(PrivateKey privateKey,
                                                   byte[] associatedData) {
        this.privateKey = privateKey;
        this.associatedData = associatedData;
    }

    @Override
    public ClientHandshakeStep1Response decrypt(RequestParams requestParams,
                                                ClientActionResponseWrapper responseWrapper)
            throws Exception {

        // The skPSS field is first decrypted with the private key given to the constructor, and
        // the resulting bytes are restored into a symmetric key.
        SecretKey secretKey = CryptUtils.Symmetric.restoreKey(
                CryptUtils.Asymmetric.decrypt(privateKey, responseWrapper.getSkPSS())
        );
        // The response payload is then decrypted with that key, and the constructor's associated
        // data is passed along with it; a failure in either layer propagates as an exception.
        byte[] bytesPlainResponseData = CryptUtils.Symmetric.decrypt(
                responseWrapper.getDataEncryptedResponse(),
                secretKey,
                associatedData
        );

        // Parsing goes through JsonUtils built on the project's Gson factory.
        return jsonUtils.fromJson(bytesPlainResponseData, ClientHandshakeStep1Response.class);
    }
}
