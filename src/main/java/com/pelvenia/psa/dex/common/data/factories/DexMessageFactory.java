/*
 * Maps a server-side ServiceException onto a DexMessage. It is only a static helper.
 */
package com.pelvenia.psa.dex.common.data.factories;

import com.pelvenia.psa.dex.common.data.dto.ServiceException;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.pss.dto.ResponseStatusCode;

public class DexMessageFactory {

    private DexMessageFactory() {
    }

    public static DexMessage createFrom500(ServiceException exception) {
        // ERROR maps to FAILED_SERVER_TIMEOUT and every other code maps to
        // FAILED_SERVER_RESPONSE_500. A null exception throws NullPointerException here.
        if (exception.getCode() == ResponseStatusCode.ERROR) {
            return DexMessage.FAILED_SERVER_TIMEOUT;
        } else {
            return DexMessage.FAILED_SERVER_RESPONSE_500;
        }
    }
}
