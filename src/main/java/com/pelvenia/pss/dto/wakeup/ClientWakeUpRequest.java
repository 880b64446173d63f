/*
 * Wake-up action request carrying the identifier of the session to wake, with Lombok accessors.
 */
package com.pelvenia.pss.dto.wakeup;

import com.pelvenia.pss.dto.ClientActionRequest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClientWakeUpRequest extends ClientActionRequest {
    private Long sessionId;

}
