/*
 * Carries the commit-enrollment data: an external id, two raw byte arrays and device details,
 * added to the inherited client action fields.
 */
package com.pelvenia.pss.dto.enroll;

import com.pelvenia.pss.dto.ClientActionRequest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClientCommitEnrollmentRequest extends ClientActionRequest {

    private String externalId;

    private byte[] pubClient;
    private byte[] pubVerification;
    private String deviceId;
    private String appPNS; //push notification system
    private String deviceInfo;
}
