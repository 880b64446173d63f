/*
 * Starts unlinking the tenant with a given id and reports through an UnlinkTenantCallback.
 */
package app.unlinking;

public interface UnlinkTenantRequester {
    void unlinkTenant(long tenantId, UnlinkTenantCallback callback);
}
