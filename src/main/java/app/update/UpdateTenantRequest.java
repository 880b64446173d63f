/*
 * Fetches a tenant's name by id. updateTenant builds an UPDATE_TENANT request and runs it on the
 * ActionExecutor with itself as the ActionCallback. onResponse decrypts the wrapper with
 * ClientCipher and reports the name together with the saved id. The id and callback are kept in
 * fields between the two calls, so a second updateTenant call before the first is answered
 * replaces both. Failures in building or decrypting are reported as a null error code.
 */
package app.update;

import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;
import com.pelvenia.gateway.dto.update.ClientUpdateTenantResponse;

import action.ActionCallback;
import action.ActionExecutor;
import crypto.ClientCipher;
import app.error.ErrorCode;
import tenant.request.TenantRequestFactory;

public class UpdateTenantRequest implements ActionCallback {
    public ActionExecutor connection;
    public TenantRequestFactory tenantService;
    public ClientCipher apiClient;
    public UpdateTenantCallback callback;

    /**
     * Saved by updateTenant and passed back with the name, since onResponse reads only the name
     * from the reply.
     */
    public long tenantId;

    public UpdateTenantRequest(ActionExecutor connection, TenantRequestFactory tenantService, ClientCipher apiClient) {
        this.connection = connection;
        this.tenantService = tenantService;
        this.apiClient = apiClient;
    }

    public void updateTenant(long tenantId, UpdateTenantCallback callback) {
        this.tenantId = tenantId;
        this.callback = callback;
        try {
            ClientActionRequestWrapper requestWrapper = tenantService.updateTenant(tenantId);
            connection.execute(MultiTenantClientActionType.UPDATE_TENANT, requestWrapper, this);
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onUpdateError(null);
            }
        }
    }

    @Override
    public void onError(ErrorCode errorCode) {
        if (callback != null) {
            callback.onUpdateError(errorCode);
        }
    }

    @Override
    public void onResponse(MultiTenantClientActionType type, ClientActionResponseWrapper response) {
        // Responses for other action types are ignored, and the callback is not called for them.
        if (type == MultiTenantClientActionType.UPDATE_TENANT) {
            try {
                ClientUpdateTenantResponse updateTenantResponse = apiClient.decryptResponse(response, ClientUpdateTenantResponse.class);

                if (callback != null) {
                    callback.onTenantUpdated(tenantId, updateTenantResponse.getTenantName());
                }
            } catch (Exception exc) {
                if (callback != null) {
                    callback.onUpdateError(null);
                }
            }
        }
    }
}
