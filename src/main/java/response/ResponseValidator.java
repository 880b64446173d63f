/*
 * Treats a response as successful only when the wrapper is present and its status code equals
 * SUCCESS; a null wrapper yields false.
 */
package response;

import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.dto.ResponseStatusCode;

public class ResponseValidator implements ResponseChecker {

    @Override
    public boolean isSuccessful(ClientActionResponseWrapper responseWrapper) {
        return responseWrapper != null
                && responseWrapper.getStatus().getCode() == ResponseStatusCode.SUCCESS;
    }
}
