/*
 * Request type for the commit-auth action, adding nothing to ClientActionRequest.
 */
package com.pelvenia.pss.dto.commit;

import com.pelvenia.pss.dto.ClientActionRequest;

public class ClientCommitAuthRequest extends ClientActionRequest {
}
