/*
 * Auth controller whose action chain starts at PinOpenAuthUiAction; the entry-point action class
 * goes unchanged to AuthCodeBlockControllerBase.
 */
package com.pelvenia.psa.dex.auth.pinpad;

import com.pelvenia.psa.dex.auth.core.AuthCodeBlockControllerBase;
import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.actions.PinOpenAuthUiAction;
import com.pelvenia.psa.dex.core.action.ActionBase;

public class PinAuthController extends AuthCodeBlockControllerBase {
    public PinAuthController(Class actionEntryPoint) {
        super(actionEntryPoint);
    }

    @Override
    protected Class<? extends ActionBase<AuthContext>> getFirstAction() {
        return PinOpenAuthUiAction.class;
    }
}
