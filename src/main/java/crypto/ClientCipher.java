/*
 * Encrypts a request's header and body as separate byte arrays and decrypts a response wrapper's
 * payload into the requested response type.
 */
package crypto;

import com.pelvenia.gateway.dto.ClientActionRequest;
import com.pelvenia.gateway.dto.ClientActionRequestHeader;
import com.pelvenia.gateway.dto.ClientActionResponse;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;

public interface ClientCipher {

    byte[] encryptRequest(ClientActionRequest request) throws Exception;

    <T extends ClientActionResponse> T decryptResponse(ClientActionResponseWrapper responseWrapper, Class<T> responseClass) throws Exception;

    byte[] encryptHeader(ClientActionRequestHeader requestHeader) throws Exception;
}
