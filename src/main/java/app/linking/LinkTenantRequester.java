/*
 * Starts linking a tenant from a token and reports through a LinkTenantCallback.
 */
package app.linking;

public interface LinkTenantRequester {
    void linkTenant(String tenantToken, LinkTenantCallback callback);
}
