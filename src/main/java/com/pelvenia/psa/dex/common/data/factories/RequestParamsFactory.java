/*
 * Builds RequestParams through three chained overloads. The action-type-only form generates a new
 * symmetric key, the key form adds the action type, and the base form creates a new IV and nPsa.
 */
package com.pelvenia.psa.dex.common.data.factories;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.pss.dto.ClientActionType;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

public class RequestParamsFactory {

    private NPsaFactory nPsaFactory;

    public RequestParamsFactory(NPsaFactory nPsaFactory) {
        this.nPsaFactory = nPsaFactory;
    }

    /**
     * Key generation is the only step here that throws GeneralSecurityException.
     */
    public RequestParams createRequestParams(ClientActionType clientActionType, final PsaData psaData) throws GeneralSecurityException {
        return createRequestParams(clientActionType, psaData, CryptUtils.Symmetric.generateSecretKey());
    }

    public RequestParams createRequestParams(ClientActionType clientActionType, final PsaData psaData, SecretKey secretKey) {
        RequestParams requestParams = createRequestParams(psaData, secretKey);
        // The action type is set after construction because the base overload leaves it null.
        requestParams.setClientActionType(clientActionType);
        return requestParams;
    }

    /**
     * Even when a key is reused, each call gets its own IV and nPsa.
     */
    public RequestParams createRequestParams(final PsaData psaData, final SecretKey secretKey) {
        return new RequestParams(
                secretKey,
                CryptUtils.Symmetric.generateIV(),
                nPsaFactory.create(),
                psaData);
    }
}
