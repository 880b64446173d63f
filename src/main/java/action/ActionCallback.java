/*
 * Receives the outcome of one executed action: the raw response wrapper tagged with its action
 * type, or an error code.
 */
package action;

import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;

import app.error.ErrorCode;

public interface ActionCallback {

    void onResponse(MultiTenantClientActionType actionType, ClientActionResponseWrapper responseWrapper);

    void onError(ErrorCode errorCode);
}
