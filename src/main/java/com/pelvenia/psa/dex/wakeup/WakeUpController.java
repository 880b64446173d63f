/*
 * Wires the wake-up chain: it declares WorkOnKeysAction as the first action and builds a
 * WakeUpContext from the entry point's PsaData.
 */
package com.pelvenia.psa.dex.wakeup;

import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.core.AbstractCodeBlockController;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.wakeup.actions.WorkOnKeysAction;

public class WakeUpController extends AbstractCodeBlockController<WakeUpContext> {

    public WakeUpController(Class processorClass) {
        super(processorClass);
    }

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getFirstAction() {
        return WorkOnKeysAction.class;
    }

    @Override
    protected WakeUpContext createEntryPointContext(DependenciesEntryPoint dependenciesEntryPoint) {
        return new WakeUpContext(dependenciesEntryPoint.getPsaData());
    }

    /**
     * Error reporting is switched off here. No error request params are built, and
     * canSendRequestAboutError below returns false.
     */
    @Override
    protected RequestParams createErrorRequestParams() {
        return null;
    }

    @Override
    protected boolean canSendRequestAboutError() {
        return false;
    }
}
