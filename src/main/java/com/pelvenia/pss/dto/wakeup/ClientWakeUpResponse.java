/*
 * Wake-up action response that adds an estimated session timeout; callSuper makes Lombok's equals,
 * hashCode and toString also cover the inherited fields.
 */
package com.pelvenia.pss.dto.wakeup;

import com.pelvenia.pss.dto.ClientActionResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientWakeUpResponse extends ClientActionResponse {
    private Long sessionEstimatedTimeout;
}
