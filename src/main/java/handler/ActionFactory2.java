/*
 * Wires up the link and unlink requesters. Each method builds its own ClientCrypto from the
 * embedded public key, a TenantRequestBuilder with the app's external id, an ApiActionExecutor
 * around the given client and a ResponseValidator, then hands them to the requester. Because the
 * crypto object holds the current key, each requester gets its own instance, shared by its builder
 * and handler. Any exception during construction, such as a public key that cannot be restored, is
 * caught and the method returns null, so callers must check for null.
 */
package handler;

import android.content.Context;

import action.ApiActionExecutor;
import app.identity.AppIdProvider;
import app.linking.LinkTenantRequest;
import app.linking.LinkTenantRequester;
import app.network.ClientActionClient;
import app.unlinking.UnlinkTenantRequest;
import app.unlinking.UnlinkTenantRequester;
import app.update.UpdateTenantRequest;
import crypto.ClientCrypto;
import response.ResponseValidator;
import tenant.request.TenantRequestBuilder;

public class ActionFactory2 {

    public AppIdProvider appIdProvider;

    public ActionFactory2(Context context, AppIdProvider appIdProvider) {
        this.appIdProvider = appIdProvider;
    }

    /**
     * Instantiates a LinkTenantRequest class to operate link tenant process.
     * Returns null on failure.
     */
    public LinkTenantRequester createActionHandler(ClientActionClient api) {
        try {
            // The ClientCrypto constructor restores this public key and throws
            // GeneralSecurityException if it cannot, which lands in the catch below.
            ClientCrypto crypto = new ClientCrypto("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxgyacF1NNWTA6rzCrtK60se9fVpTPe3HiDjHB7MybJvNdJZIgZbE9k3gQ6cdEYgTOSG823hkJCVHZrcf0/AK7G8Xf/rjhWxccOEXFTg4TQwmhbwys+sY/DmGR8nytlNVbha1DV/qOGcqAkmn9SrqW76KK+EdQFpbiOzw7RRWZuizwY3BqRfQRokr0UBJrJrizbT9ZxiVqGBwUDBQrSpsj3RUuoj90py1E88ExyaHui+jbXNITaPBUFJjbas5OOnSLVz6GrBPOD+x0HozAoYuBdoztPRxpjoNIYvgJ72wZ3kOAVPAFb48UROL7sqK2P/jwhdd02p/MDBZpMl/+BG+qQIDAQAB");

            TenantRequestBuilder request = new TenantRequestBuilder(crypto, "YOUR_CLIENT_ID", appIdProvider.getExternalId());
            ApiActionExecutor executor = new ApiActionExecutor(api);
            ResponseValidator validator = new ResponseValidator();
            // The update requester reuses the same executor, builder and crypto as the link
            // requester, so both work with the same key state.
            UpdateTenantRequest updateTenant = new UpdateTenantRequest(executor, request, crypto);

            return new LinkTenantRequest(executor, request, crypto, validator, updateTenant);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Instantiates an UnlinkTenantRequest class to operate unlink tenant process.
     * Returns null on failure.
     */
    public UnlinkTenantRequester createTenantHandler(ClientActionClient api) {
        try {
            // Same wiring as the link path, but without an update requester.
            ClientCrypto crypto = new ClientCrypto("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxgyacF1NNWTA6rzCrtK60se9fVpTPe3HiDjHB7MybJvNdJZIgZbE9k3gQ6cdEYgTOSG823hkJCVHZrcf0/AK7G8Xf/rjhWxccOEXFTg4TQwmhbwys+sY/DmGR8nytlNVbha1DV/qOGcqAkmn9SrqW76KK+EdQFpbiOzw7RRWZuizwY3BqRfQRokr0UBJrJrizbT9ZxiVqGBwUDBQrSpsj3RUuoj90py1E88ExyaHui+jbXNITaPBUFJjbas5OOnSLVz6GrBPOD+x0HozAoYuBdoztPRxpjoNIYvgJ72wZ3kOAVPAFb48UROL7sqK2P/jwhdd02p/MDBZpMl/+BG+qQIDAQAB");

            TenantRequestBuilder request = new TenantRequestBuilder(crypto, "YOUR_CLIENT_ID", appIdProvider.getExternalId());
            ApiActionExecutor executor = new ApiActionExecutor(api);
            ResponseValidator validator = new ResponseValidator();
            return new UnlinkTenantRequest(executor, request, crypto, validator);
        } catch (Exception e) {
        }
        return null;
    }
}
