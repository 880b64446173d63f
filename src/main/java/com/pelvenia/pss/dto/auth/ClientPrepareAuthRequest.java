/*
 * Request type for the prepare-auth action, adding nothing to ClientActionRequest.
 */
package com.pelvenia.pss.dto.auth;

import com.pelvenia.pss.dto.ClientActionRequest;

public class ClientPrepareAuthRequest extends ClientActionRequest {
}
