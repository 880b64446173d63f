package com.pelvenia.psa.dex.common.data.dto;

import com.pelvenia.pss.dto.ResponseStatusCode;

/**
 * Error body of a PSS server answer with a 5xx status.
 */
public class ServiceException {

    private ResponseStatusCode code;
    private String message;

    public ResponseStatusCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
