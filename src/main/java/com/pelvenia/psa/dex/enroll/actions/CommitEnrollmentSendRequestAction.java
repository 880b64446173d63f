/*
 * Sends the prepared commit request through the inherited behaviour, then continues with
 * CommitEnrollmentParseResponseAction, which ends the chain.
 */
package com.pelvenia.psa.dex.enroll.actions;

import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.SendRequestAction;
import com.pelvenia.psa.dex.enroll.EnrollContext;

public class CommitEnrollmentSendRequestAction extends SendRequestAction<EnrollContext> {

    @Override
    protected Class<? extends ActionBase<EnrollContext>> getNextActionClass() {
        return CommitEnrollmentParseResponseAction.class;
    }
}
