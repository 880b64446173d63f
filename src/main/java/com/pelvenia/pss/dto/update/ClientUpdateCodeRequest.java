/*
 * Request for the update-code action, adding no fields to the base request.
 */
package com.pelvenia.pss.dto.update;

import com.pelvenia.pss.dto.ClientActionRequest;

public class ClientUpdateCodeRequest extends ClientActionRequest {
}
