/*
 * TAN variant of the commit-request preparation step; its only change is moving the chain on to
 * TanCommitAuthSendRequestAction.
 */
package com.pelvenia.psa.dex.auth.tan.actions;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.actions.CommitAuthPrepareRequestAction;
import com.pelvenia.psa.dex.core.action.ActionBase;

public class TanCommitAuthPrepareRequestAction extends CommitAuthPrepareRequestAction {
    @Override
    protected Class<? extends ActionBase<AuthContext>> getNextActionClass() {
        return TanCommitAuthSendRequestAction.class;
    }
}
