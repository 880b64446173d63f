/*
 * Reports an update's outcome: the tenant id and fetched name, or an error code that may be null.
 */
package app.update;

import app.error.ErrorCode;

public interface UpdateTenantCallback {
    void onTenantUpdated(long tenantId, String tenantName);

    void onUpdateError(ErrorCode errorCode);
}
