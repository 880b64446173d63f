/*
 * Reports a link's outcome: the linked tenant's id and name, or an error code.
 */
package app.linking;

import app.error.ErrorCode;

public interface LinkTenantCallback {
    void onLinked(long tenantId, String tenantName);

    void onLinkError(ErrorCode errorCode);
}
