/*
 * PIN entry step of the TAN flow; it continues to TanCommitAuthPrepareRequestAction.
 */
package com.pelvenia.psa.dex.auth.tan.actions;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.actions.PinOpenAuthUiAction;
import com.pelvenia.psa.dex.core.action.ActionBase;

public class TanPinOpenAuthUiAction extends PinOpenAuthUiAction {
    @Override
    protected Class<? extends ActionBase<AuthContext>> getNextActionClass() {
        return TanCommitAuthPrepareRequestAction.class;
    }

    @Override
    public void onUserCanceled() {
        // Set before the base handling, so TanCommitAuthParseResponseAction later sees the cancel
        // and ends with the user-canceled message.
        getEntryPointContext().setCanceled(true);
        super.onUserCanceled();
    }
}
