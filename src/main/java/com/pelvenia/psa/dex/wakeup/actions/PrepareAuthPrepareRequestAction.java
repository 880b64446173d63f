/*
 * Builds the PREPARE_AUTH request, whose body holds only the nonce supplied by the base class, and
 * passes control to PrepareAuthSendRequestAction. Unlike the handshake steps, it does not override
 * createNPsaFactory, so it keeps the inherited nonce factory.
 */
package com.pelvenia.psa.dex.wakeup.actions;

import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.PrepareRequestDataSessionKeyAction;
import com.pelvenia.psa.dex.wakeup.WakeUpContext;
import com.pelvenia.pss.dto.ClientActionType;
import com.pelvenia.pss.dto.auth.ClientPrepareAuthRequest;

/**
 * Prepare request
 */
public class PrepareAuthPrepareRequestAction
        extends PrepareRequestDataSessionKeyAction<WakeUpContext, ClientPrepareAuthRequest> {

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getNextActionClass() {
        return PrepareAuthSendRequestAction.class;
    }

    @Override
    protected ClientActionType getClientActionType() {
        return ClientActionType.PREPARE_AUTH;
    }

    @Override
    protected ClientPrepareAuthRequest getRequestDataBody(String nOncePsa) {
        ClientPrepareAuthRequest bodyDataHandshake = new ClientPrepareAuthRequest();
        bodyDataHandshake.setNoncePSA(nOncePsa);
        return bodyDataHandshake;
    }
}
