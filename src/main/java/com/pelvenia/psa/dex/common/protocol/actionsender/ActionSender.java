/*
 * Sends an encrypted action request synchronously and turns the outcome into either a parsed
 * response wrapper or a SendActionException carrying a DexMessage. sendSync runs sendRequest, then
 * parseResponse; transport errors, unparseable bodies, 5xx service errors and other non-2xx
 * statuses each map to their own message. release cancels every request of the underlying
 * HttpClient.
 */
package com.pelvenia.psa.dex.common.protocol.actionsender;

import com.pelvenia.psa.dex.common.data.dto.ServiceException;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.data.factories.DexMessageFactory;
import com.pelvenia.psa.dex.common.data.json.JsonUtils;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.protocol.exceptions.SendActionException;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;

import java.net.SocketTimeoutException;

import okhttp3.Response;

public class ActionSender {

    private HttpClient httpClient;
    private Logger logger;
    private JsonUtils jsonUtils = new JsonUtils(new PsaGsonFactory());

    public ActionSender(HttpClient httpClient, Logger logger) {
        this.httpClient = httpClient;
        this.logger = logger.copy(ActionSender.class);
    }

    private Response sendRequest(ClientActionRequestWrapper requestWrapper) throws SendActionException {
        try {
            return httpClient.sendPssActionSync(requestWrapper);
        } catch (Exception e) {
            DexMessage dexMessage = DexMessage.FAILED_HTTP_REQUEST;
            // A timeout maps to the no-connection message; any other failure, other IOExceptions
            // included, maps to the generic HTTP failure.
            if (e instanceof SocketTimeoutException) {
                dexMessage = DexMessage.FAILED_NO_INTERNET_CONNECTION;
            }
            throw new SendActionException(e, dexMessage);
        }
    }

    public void release() {
        httpClient.cancelAllRequests();
    }

    public ClientActionResponseWrapper sendSync(ClientActionRequestWrapper clientActionRequestWrapper) throws SendActionException {
        Response response = sendRequest(clientActionRequestWrapper);
        return parseResponse(response);
    }

    private ClientActionResponseWrapper parseResponse(Response response) throws SendActionException {
        // Covers HttpClient implementations that return null rather than throwing.
        if (response == null) {
            throw new SendActionException(DexMessage.FAILED_SERVER_RESPONSE);
        }

        if (response.isSuccessful()) {
            try {
                return jsonUtils.fromJson(response.body().string(), ClientActionResponseWrapper.class);
            } catch (Exception e) {
                throw new SendActionException(e, DexMessage.FAILED_SERVER_SERVER_UNSUPPORTED_JSON);
            }
        }

        // For 5xx the body is read as a ServiceException and mapped by DexMessageFactory; reading
        // or mapping errors become the unsupported-JSON message. The SendActionException thrown
        // inside the try is rethrown as it is, since the catch would otherwise wrap it again.
        if (response.code() >= 500) {
            try {
                String content = response.body().string();
                ServiceException exception = jsonUtils.fromJson(content, ServiceException.class);
                logger.error(content);
                throw new SendActionException(DexMessageFactory.createFrom500(exception));
            } catch (Exception e) {
                if (e instanceof SendActionException) {
                    throw (SendActionException) e;
                }
                throw new SendActionException(e, DexMessage.FAILED_SERVER_SERVER_UNSUPPORTED_JSON);
            }
        }

        // Remaining codes, for example 302 or 404, release the body unread and report a generic
        // server response failure.
        response.close();
        throw new SendActionException(DexMessage.FAILED_SERVER_RESPONSE);
    }
}
