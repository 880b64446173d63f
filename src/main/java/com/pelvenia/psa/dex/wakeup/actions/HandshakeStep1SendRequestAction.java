/*
 * Sends the prepared handshake step 1 request through the base SendRequestAction and names
 * HandshakeStep1ParseResponseAction as the next step.
 */
package com.pelvenia.psa.dex.wakeup.actions;

import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.SendRequestAction;
import com.pelvenia.psa.dex.wakeup.WakeUpContext;

/**
 * Send request
 */
public class HandshakeStep1SendRequestAction extends SendRequestAction<WakeUpContext> {

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getNextActionClass() {
        return HandshakeStep1ParseResponseAction.class;
    }
}
