package com.pelvenia.psa.dex.creditcard;

import com.pelvenia.psa.dex.auth.core.AuthCodeBlockControllerBase;
import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.creditcard.actions.CreditCardAction;

public class CreditCardController extends AuthCodeBlockControllerBase {

    public CreditCardController(Class entryPoint) {
        super(entryPoint);
    }

    /**
     * The credit card chain always starts with CreditCardAction.
     */
    @Override
    protected Class<? extends ActionBase<AuthContext>> getFirstAction() {
        return CreditCardAction.class;
    }

}
