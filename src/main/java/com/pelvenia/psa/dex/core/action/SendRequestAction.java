/*
 * Sends the request wrapper held in the context through the provider's action sender using
 * sendSync, stores the response back in the context, and advances. A SendActionException ends the
 * chain with the message and cause that it carries.
 */
package com.pelvenia.psa.dex.core.action;

import com.pelvenia.psa.dex.common.protocol.exceptions.SendActionException;
import com.pelvenia.psa.dex.core.context.ContextAction;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;

/**
 *
 * @param <CA>
 *         - Context Action
 */
public abstract class SendRequestAction<CA extends ContextAction> extends ActionBase<CA> {

    @Override
    public void onPerform() {
        ClientActionRequestWrapper requestDataWrapper = getEntryPointContext().getRequestDataWrapper();

        try {
            ClientActionResponseWrapper responseDataWrapper =
                    getDependencyProvider().getActionSender().sendSync(requestDataWrapper);
            storeResponseAndContinue(responseDataWrapper);
        } catch (SendActionException e) {
            onActionFailed(e.getDexMessage(), e.getException());
        }
    }

    /**
     * The response must be stored before performNextAction, because the parsing step reads it from
     * the context.
     */
    private void storeResponseAndContinue(ClientActionResponseWrapper responseDataWrapper) {
        getEntryPointContext().setResponseData(responseDataWrapper);
        performNextAction();
    }
}
