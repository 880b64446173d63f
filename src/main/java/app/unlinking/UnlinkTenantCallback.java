/*
 * Reports an unlink's outcome: success with no data, or an error code.
 */
package app.unlinking;

import app.error.ErrorCode;

public interface UnlinkTenantCallback {
    void onUnlinked();

    void onUnlinkError(ErrorCode errorCode);
}
