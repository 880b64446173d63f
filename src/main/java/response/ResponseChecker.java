/*
 * Decides whether a response wrapper reports success, separately from its decrypted payload.
 */
package response;

import com.pelvenia.gateway.dto.ClientActionResponseWrapper;

public interface ResponseChecker {

    boolean isSuccessful(ClientActionResponseWrapper responseWrapper);
}
