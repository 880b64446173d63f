/*
 * TAN variant of the commit send step; its only change is moving the chain on to
 * TanCommitAuthParseResponseAction.
 */
package com.pelvenia.psa.dex.auth.tan.actions;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.actions.CommitAuthSendRequestAction;
import com.pelvenia.psa.dex.core.action.ActionBase;

public class TanCommitAuthSendRequestAction extends CommitAuthSendRequestAction {
    @Override
    protected Class<? extends ActionBase<AuthContext>> getNextActionClass() {
        return TanCommitAuthParseResponseAction.class;
    }
}
