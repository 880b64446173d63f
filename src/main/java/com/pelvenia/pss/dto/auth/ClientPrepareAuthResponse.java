/*
 * Response type for the prepare-auth action, adding nothing to ClientActionResponse.
 */
package com.pelvenia.pss.dto.auth;

import com.pelvenia.pss.dto.ClientActionResponse;

public class ClientPrepareAuthResponse extends ClientActionResponse {
}
