/*
 * Sends one wrapped action request and reports its outcome to the given callback.
 */
package action;

import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;

public interface ActionExecutor {

    void execute(MultiTenantClientActionType actionType, ClientActionRequestWrapper requestWrapper, ActionCallback callback);
}
