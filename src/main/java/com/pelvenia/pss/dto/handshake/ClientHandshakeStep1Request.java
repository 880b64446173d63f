/*
 * Step-one handshake request carrying a single byte array beside the inherited client action
 * fields.
 */
package com.pelvenia.pss.dto.handshake;

import com.pelvenia.pss.dto.ClientActionRequest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClientHandshakeStep1Request extends ClientActionRequest {
    private byte[] pubPSADH;
}
