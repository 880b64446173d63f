/*
 * Builds request wrappers for the three tenant actions. Each public method fills a request DTO
 * with its argument and the app external id. buildWrapper then pairs the plain client id with the
 * encrypted header and the encrypted body.
 */
package tenant.request;

import com.pelvenia.gateway.dto.ClientActionRequest;
import com.pelvenia.gateway.dto.ClientActionRequestHeader;
import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;
import com.pelvenia.gateway.dto.linking.ClientLinkTenantRequest;
import com.pelvenia.gateway.dto.unlinking.ClientUnlinkTenantRequest;
import com.pelvenia.gateway.dto.update.ClientUpdateTenantRequest;

import crypto.ClientCipher;

public class TenantRequestBuilder implements TenantRequestFactory {

    public ClientCipher crypto;
    public String clientId;
    public String appExternalId;

    public TenantRequestBuilder(ClientCipher crypto, String clientId, String appExternalId) {
        this.crypto = crypto;
        this.clientId = clientId;
        this.appExternalId = appExternalId;
    }

    @Override
    public ClientActionRequestWrapper updateTenant(long currentTenantId) throws Exception {
        ClientUpdateTenantRequest request = new ClientUpdateTenantRequest();
        request.setTenantId(currentTenantId);
        request.setAppExternalId(appExternalId);

        return buildWrapper(MultiTenantClientActionType.UPDATE_TENANT, request);
    }

    @Override
    public ClientActionRequestWrapper linkTenant(String linkingCode) throws Exception {
        ClientLinkTenantRequest request = new ClientLinkTenantRequest();
        request.setLinkingCode(linkingCode);
        request.setAppExternalId(appExternalId);

        return buildWrapper(MultiTenantClientActionType.LINK_TENANT, request);
    }

    @Override
    public ClientActionRequestWrapper unlinkTenant(long currentTenantId) throws Exception {
        ClientUnlinkTenantRequest request = new ClientUnlinkTenantRequest();
        request.setTenantId(currentTenantId);
        request.setAppExternalId(appExternalId);

        return buildWrapper(MultiTenantClientActionType.UNLINK_TENANT, request);
    }

    /**
     * Java evaluates constructor arguments left to right, so encryptHeader runs first and
     * generates the key and IV that encryptRequest then uses. Swapping the two arguments would
     * encrypt the body with the previous key, which the header no longer carries.
     */
    public final ClientActionRequestWrapper buildWrapper(
            MultiTenantClientActionType type,
            ClientActionRequest request
    ) throws Exception {
        // The header is created with only the action type and two nulls; encryptHeader then sets
        // its key and IV before encrypting it.
        return new ClientActionRequestWrapper(
                clientId,
                crypto.encryptHeader(new ClientActionRequestHeader(type, null, null)),
                crypto.encryptRequest(request)
        );
    }
}
