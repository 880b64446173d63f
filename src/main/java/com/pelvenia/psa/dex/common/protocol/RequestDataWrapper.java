/*
 * Packs a request DTO into the wire wrapper. A header holding the enrollment id, nIV, session key
 * and action type is JSON-serialized and encrypted with the public key from PsaData, while the
 * DTO's JSON is encrypted symmetrically with that session key and nIV. The installation id is set
 * on the wrapper unencrypted.
 */
package com.pelvenia.psa.dex.common.protocol;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.json.JsonUtils;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.pss.dto.ClientActionRequestHeader;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

public class RequestDataWrapper {

    private static JsonUtils jsonUtils = new JsonUtils(new PsaGsonFactory());

    /**
     * Only static methods; no instances.
     */
    private RequestDataWrapper() {
    }

    private static byte[] serialize(Object o) {
        return jsonUtils.toJsonBytes(o);
    }

    public static ClientActionRequestWrapper wrapData(final RequestParams params,
                                                      final Object requestDto) throws GeneralSecurityException {

        SecretKey SK_PA = params.getSecretKey();
        PsaData psaData = params.getPsaData();

        ClientActionRequestHeader clientActionRequestHeader = new ClientActionRequestHeader();
        clientActionRequestHeader.setEnrollmentId(psaData.getEnrollmentId());
        clientActionRequestHeader.setNIV(params.getnIVBase64());
        // The symmetric key travels inside the header, so reading the data needs the private key
        // matching psaData.getPubPss() first.
        clientActionRequestHeader.setSymmetricKeyPSA(SK_PA.getEncoded());
        clientActionRequestHeader.setType(params.getClientActionType());

        byte[] headerBytes = serialize(clientActionRequestHeader);
        byte[] eHeader = CryptUtils.Asymmetric.encrypt(psaData.getPubPss(), headerBytes);
        byte[] data = serialize(requestDto);
        // ResponseDataBodyDecryptor later decrypts ordinary responses with this same key and nIV,
        // so these params must be kept for the reply.
        byte[] eData = CryptUtils.Symmetric.encrypt(data, SK_PA, params.getnIV());

        ClientActionRequestWrapper clientActionRequestWrapper = new ClientActionRequestWrapper();
        clientActionRequestWrapper.setInstallationId(psaData.getInstallationId());
        clientActionRequestWrapper.setDataEncryptedRequest(eData);
        clientActionRequestWrapper.setEncryptedHeader(eHeader);
        return clientActionRequestWrapper;
    }

}
