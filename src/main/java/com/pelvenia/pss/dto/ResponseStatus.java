/*
 * Status that pairs a code with a message, both final; the one-argument constructor leaves the
 * message null.
 */
package com.pelvenia.pss.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ResponseStatus {
    private final ResponseStatusCode code;
    private final String message;

    public ResponseStatus(ResponseStatusCode code) {
        this.code = code;
        this.message = null;
    }
}
