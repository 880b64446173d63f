/*
 * Base for tenant action handlers. send hands a request to the executor with this object as
 * callback, and the reply comes back to onResponse, which decrypts it into the subclass's response
 * class and checks its status. A reply that decrypts and reports success reaches handleResponse. A
 * decryption exception or a non-success status reaches onFailure with APPLICATION_ERROR_UNKNOWN.
 */
package handler;

import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponse;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;

import action.ActionCallback;
import action.ActionExecutor;
import app.error.ErrorCode;
import crypto.ClientCipher;
import response.ResponseChecker;

public abstract class ResponseHandler<T extends ClientActionResponse> implements ActionCallback {

    public ActionExecutor executor;
    public ClientCipher crypto;
    public ResponseChecker validator;
    public Class<T> responseClass;

    public ResponseHandler(ActionExecutor executor, ClientCipher crypto, ResponseChecker validator, Class<T> responseClass) {
        this.executor = executor;
        this.crypto = crypto;
        this.validator = validator;
        this.responseClass = responseClass;
    }

    @Override
    public void onResponse(MultiTenantClientActionType actionType, ClientActionResponseWrapper responseWrapper) {
        try {
            // Decryption runs before the status check and uses the key of the most recent header
            // that crypto encrypted.
            ClientActionResponse response = crypto.decryptResponse(responseWrapper, responseClass);
            if (validator.isSuccessful(responseWrapper)) {
                // The cast holds because decryptResponse returns an instance of responseClass,
                // which is a Class<T>.
                handleResponse((T) response);
                return;
            }
        } catch (Exception e) {
        }
        onFailure(ErrorCode.APPLICATION_ERROR_UNKNOWN);
    }

    @Override
    public void onError(ErrorCode errorCode) {
        // NOP
    }

    public void send(MultiTenantClientActionType actionType, ClientActionRequestWrapper requestWrapper) {
        executor.execute(actionType, requestWrapper, this);
    }

    public abstract void onFailure(ErrorCode errorCode);

    public abstract void handleResponse(T response);
}
