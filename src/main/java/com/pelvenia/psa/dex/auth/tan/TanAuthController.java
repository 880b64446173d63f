/*
 * Auth controller for the TAN flow; its chain starts at TanPinOpenAuthUiAction, and the
 * entry-point action class goes unchanged to AuthCodeBlockControllerBase.
 */
package com.pelvenia.psa.dex.auth.tan;

import com.pelvenia.psa.dex.auth.core.AuthCodeBlockControllerBase;
import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.tan.actions.TanPinOpenAuthUiAction;
import com.pelvenia.psa.dex.core.action.ActionBase;

public class TanAuthController extends AuthCodeBlockControllerBase {
    public TanAuthController(Class entryPointAction) {
        super(entryPointAction);
    }

    @Override
    protected Class<? extends ActionBase<AuthContext>> getFirstAction() {
        return TanPinOpenAuthUiAction.class;
    }
}
