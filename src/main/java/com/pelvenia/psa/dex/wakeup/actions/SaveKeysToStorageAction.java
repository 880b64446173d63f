/*
 * Reuses the base key-saving action for the wake-up context, then continues with
 * HandshakeStep1PrepareRequestAction, so saving happens before handshake step 1.
 */
package com.pelvenia.psa.dex.wakeup.actions;

import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.SaveKeysToStorageBaseAction;
import com.pelvenia.psa.dex.wakeup.WakeUpContext;

public class SaveKeysToStorageAction extends SaveKeysToStorageBaseAction<WakeUpContext> {

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getNextActionClass() {
        return HandshakeStep1PrepareRequestAction.class;
    }


}
