/*
 * Sends the prepared prepare-auth request through the base SendRequestAction and names
 * PrepareAuthParseResponseAction as the next step.
 */
package com.pelvenia.psa.dex.wakeup.actions;

import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.SendRequestAction;
import com.pelvenia.psa.dex.wakeup.WakeUpContext;

/**
 * Send request
 */
public class PrepareAuthSendRequestAction extends SendRequestAction<WakeUpContext> {

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getNextActionClass() {
        return PrepareAuthParseResponseAction.class;
    }
}
