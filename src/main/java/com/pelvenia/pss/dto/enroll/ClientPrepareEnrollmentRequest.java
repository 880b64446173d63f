/*
 * Prepare-enrollment request that adds nothing to ClientActionRequest but gives this step its own
 * type.
 */
package com.pelvenia.pss.dto.enroll;

import com.pelvenia.pss.dto.ClientActionRequest;

public class ClientPrepareEnrollmentRequest extends ClientActionRequest {

}
