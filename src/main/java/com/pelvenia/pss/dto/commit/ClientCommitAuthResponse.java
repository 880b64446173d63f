/*
 * Commit-auth response with no fields of its own. Its Lombok toString and equals both include the
 * ClientActionResponse base.
 */
package com.pelvenia.pss.dto.commit;

import com.pelvenia.pss.dto.ClientActionResponse;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class ClientCommitAuthResponse extends ClientActionResponse {
}
