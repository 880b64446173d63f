/*
 * Step-one handshake response returning one byte array, pubPSSDH; callSuper makes equals, hashCode
 * and toString cover inherited fields too.
 */
package com.pelvenia.pss.dto.handshake;

import com.pelvenia.pss.dto.ClientActionResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientHandshakeStep1Response extends ClientActionResponse {
    private byte[] pubPSSDH;
}
