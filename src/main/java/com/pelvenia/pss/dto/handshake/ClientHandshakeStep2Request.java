/*
 * Step-two handshake request carrying both byte arrays, repeating the field names of the step-one
 * request and response.
 */
package com.pelvenia.pss.dto.handshake;

import com.pelvenia.pss.dto.ClientActionRequest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClientHandshakeStep2Request extends ClientActionRequest {
    private byte[] pubPSADH;
    private byte[] pubPSSDH;
}
