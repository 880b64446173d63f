/*
 * Pairs a ResponseStatusCode with an optional message in final fields. Lombok derives equals,
 * hashCode and toString from both fields, so two statuses match only when code and message both
 * match.
 */
package com.pelvenia.gateway.dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ResponseStatus {

    public final ResponseStatusCode code;
    public final String message;

    /**
     * The message stays null here, so this status equals one built with an explicit null message.
     */
    public ResponseStatus(ResponseStatusCode code) {
        this.code = code;
        message = null;
    }

    public ResponseStatus(ResponseStatusCode code, String message) {
        this.code = code;
        this.message = message;
    }
}
