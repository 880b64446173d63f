/*
 * Turns a signed, encrypted action response into a typed body. The signature is checked first
 * against the public key held in the request's PsaData, and only then is decryption handed to the
 * supplied BodyDecryptor.
 */
package com.pelvenia.psa.dex.common.protocol.response.responsedata;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.protocol.response.bodydecryptor.BodyDecryptor;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.pss.dto.ClientActionResponse;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

public class ResponseDataManager {

    private boolean verifySignature(byte[] signature, byte[] dataEncryptedResponse, PublicKey pubKey) throws GeneralSecurityException {
        return CryptUtils.Asymmetric.checkSignature(signature, dataEncryptedResponse, pubKey);
    }

    public <RB extends ClientActionResponse> RB extractResponseBody(
            BodyDecryptor<RB> bodyDecryptor,
            RequestParams params,
            ClientActionResponseWrapper actionResponseWrapper
    ) throws Exception {
        PsaData psaData = params.getPsaData();
        // The signature covers the still-encrypted bytes, so it is checked before decryption; a
        // failed check returns null and the decryptor is never called.
        if (!verifySignature(actionResponseWrapper.getSignaturePSS(), actionResponseWrapper.getDataEncryptedResponse(), psaData != null ? psaData.getPubPss() : null)) {
            return null;
        }

        return bodyDecryptor.decrypt(params, actionResponseWrapper);

    }
}
