/*
 * Links a tenant in two round trips. linkTenant builds a LINK_TENANT request from the token and
 * hands it to the inherited send. handleResponse takes the returned tenant id and asks
 * UpdateTenantRequest for the tenant's name. onTenantUpdated then reports the id and name to the
 * caller. Failures from building the request, the link response or the update all end in
 * onLinkError. The caller's callback is kept in a field across both trips, so a new linkTenant
 * call replaces the callback of any pending one.
 */
package app.linking;

import android.os.Handler;
import android.os.Looper;

import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;
import com.pelvenia.gateway.dto.linking.ClientLinkTenantResponse;

import action.ActionExecutor;
import crypto.ClientCipher;
import handler.ResponseHandler;
import response.ResponseChecker;
import app.error.ErrorCode;
import tenant.request.TenantRequestFactory;
import app.update.UpdateTenantCallback;
import app.update.UpdateTenantRequest;

public class LinkTenantRequest extends ResponseHandler<ClientLinkTenantResponse> implements LinkTenantRequester, UpdateTenantCallback {
    public TenantRequestFactory requestFactory;
    public LinkTenantCallback callback;
    public UpdateTenantRequest updateTenant;

    public LinkTenantRequest(ActionExecutor connection, TenantRequestFactory requestFactory, ClientCipher apiClient, ResponseChecker responseChecker, UpdateTenantRequest updateTenant) {
        super(connection, apiClient, responseChecker, ClientLinkTenantResponse.class);
        this.requestFactory = requestFactory;
        this.updateTenant = updateTenant;
    }

    @Override
    public void linkTenant(String tenantToken, LinkTenantCallback callback) {
        this.callback = callback;
        try {
            ClientActionRequestWrapper requestWrapper = requestFactory.linkTenant(tenantToken);
            send(MultiTenantClientActionType.LINK_TENANT, requestWrapper);
        } catch (Exception e) {
            this.callback.onLinkError(ErrorCode.APPLICATION_ERROR_UNKNOWN);
        }
    }

    @Override
    public void handleResponse(ClientLinkTenantResponse response) {
        long tenantId = response.getTenantId();
        // Passes itself as the UpdateTenantCallback, so the name lookup's result comes back to
        // onTenantUpdated or onUpdateError.
        updateTenant.updateTenant(tenantId, this);
    }

    @Override
    public void onTenantUpdated(final long tenantId, final String tenantName) {
        // Success is posted to the main looper's thread, so onLinked runs there; the error methods
        // below report on whatever thread calls them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (LinkTenantRequest.this.callback != null) {
                    LinkTenantRequest.this.callback.onLinked(tenantId, tenantName);
                }
            }
        });
    }

    @Override
    public void onUpdateError(ErrorCode errorCode) {
        // UpdateTenantRequest reports null when building or decrypting fails; this path
        // substitutes the generic application error.
        if (errorCode == null) {
            errorCode = ErrorCode.APPLICATION_ERROR_UNKNOWN;
        }
        if (callback != null) {
            callback.onLinkError(errorCode);
        }
    }

    @Override
    public void onFailure(ErrorCode errorCode) {
        if (callback != null) {
            callback.onLinkError(errorCode);
        }
    }

    @Override
    public void onError(ErrorCode errorCode) {
        if (callback != null) {
            callback.onLinkError(errorCode);
        }
    }


}
