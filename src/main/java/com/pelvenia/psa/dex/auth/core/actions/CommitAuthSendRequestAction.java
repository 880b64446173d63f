/*
 * Sends the prepared commit auth request through the base SendRequestAction and hands the response
 * to CommitAuthParseResponseAction.
 */
package com.pelvenia.psa.dex.auth.core.actions;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.SendRequestAction;

public class CommitAuthSendRequestAction extends SendRequestAction<AuthContext> {

    @Override
    protected Class<? extends ActionBase<AuthContext>> getNextActionClass() {
        return CommitAuthParseResponseAction.class;
    }
}
