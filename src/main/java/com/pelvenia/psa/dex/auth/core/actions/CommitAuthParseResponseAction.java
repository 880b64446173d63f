/*
 * Last step of the commit chain: it parses the response as a ClientCommitAuthResponse and ends the
 * chain. A parsed body ends it with SUCCESS, or with FAILED_USER_CANCELED when the user had
 * canceled.
 */
package com.pelvenia.psa.dex.auth.core.actions;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.ParseResponseAction;
import com.pelvenia.pss.dto.commit.ClientCommitAuthResponse;

public class CommitAuthParseResponseAction extends ParseResponseAction<AuthContext,
        ClientCommitAuthResponse> {

    @Override
    protected Class<ClientCommitAuthResponse> getClassResultResponse() {
        return ClientCommitAuthResponse.class;
    }

    protected void onResponseSuccess() {
        // A canceled flow still sends its commit, so a successful response is turned into a cancel
        // result here.
        if (isUserCancelScenario()) {
            completeChain(DexMessage.FAILED_USER_CANCELED);
        } else {
            completeChain(DexMessage.SUCCESS);
        }
    }

    @Override
    protected void onParseBody(ClientCommitAuthResponse body) {
        onResponseSuccess();
    }

    @Override
    protected Class<? extends ActionBase<AuthContext>> getNextActionClass() {
        // Null marks this as the last action, since completeChain has already ended the flow.
        return null;
    }
}
