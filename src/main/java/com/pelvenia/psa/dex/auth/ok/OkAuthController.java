/*
 * Auth controller whose action chain starts at OkOpenAuthUiAction; the entry-point action class
 * given to the constructor goes unchanged to AuthCodeBlockControllerBase.
 */
package com.pelvenia.psa.dex.auth.ok;

import com.pelvenia.psa.dex.auth.core.AuthCodeBlockControllerBase;
import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.ok.actions.OkOpenAuthUiAction;
import com.pelvenia.psa.dex.core.action.ActionBase;

public class OkAuthController extends AuthCodeBlockControllerBase {

    public OkAuthController(Class actionEntryPoint) {
        super(actionEntryPoint);
    }

    @Override
    protected Class<? extends ActionBase<AuthContext>> getFirstAction() {
        return OkOpenAuthUiAction.class;
    }
}
