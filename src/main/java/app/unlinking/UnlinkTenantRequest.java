/*
 * Unlinks a tenant in a single round trip. unlinkTenant builds an UNLINK_TENANT request for the id
 * and hands it to the inherited send. The response, failure and error hooks each report back to
 * the stored callback, which is overwritten on every call, so one instance tracks only one pending
 * unlink.
 */
package app.unlinking;

import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;
import com.pelvenia.gateway.dto.unlinking.ClientUnlinkTenantResponse;

import action.ActionExecutor;
import crypto.ClientCipher;
import handler.ResponseHandler;
import response.ResponseChecker;
import app.error.ErrorCode;
import tenant.request.TenantRequestFactory;

public class UnlinkTenantRequest extends ResponseHandler<ClientUnlinkTenantResponse> implements UnlinkTenantRequester {
    public TenantRequestFactory requestFactory;
    public UnlinkTenantCallback callback;

    public UnlinkTenantRequest(ActionExecutor connection, TenantRequestFactory requestFactory, ClientCipher apiClient, ResponseChecker responseChecker) {
        super(connection, apiClient, responseChecker, ClientUnlinkTenantResponse.class);
        this.requestFactory = requestFactory;
    }

    @Override
    public void unlinkTenant(long tenantId, UnlinkTenantCallback callback) {
        this.callback = callback;
        try {
            ClientActionRequestWrapper requestWrapper = requestFactory.unlinkTenant(tenantId);
            send(MultiTenantClientActionType.UNLINK_TENANT, requestWrapper);
        } catch (Exception e) {
            // An exception from either building or sending the request is reported as a generic
            // application error instead of being thrown to the caller.
            this.callback.onUnlinkError(ErrorCode.APPLICATION_ERROR_UNKNOWN);
        }
    }


    @Override
    public void onFailure(ErrorCode errorCode) {
        if (callback != null) {
            callback.onUnlinkError(errorCode);
        }
    }

    @Override
    public void onError(ErrorCode errorCode) {
        // Unlike onFailure, an error first goes through the superclass's own handling before the
        // callback hears of it.
        super.onError(errorCode);
        if (callback != null) {
            callback.onUnlinkError(errorCode);
        }
    }

    @Override
    public void handleResponse(ClientUnlinkTenantResponse unlinkTenantResponse) {
        // The response content is not read; its arrival alone counts as success.
        if (callback != null) {
            callback.onUnlinked();
        }
    }
}
