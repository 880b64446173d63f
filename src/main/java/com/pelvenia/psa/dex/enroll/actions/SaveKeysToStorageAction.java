/*
 * Runs the inherited key-saving step after TakeScreenshotPermission, then continues with
 * CommitEnrollmentPrepareRequestAction to build the commit request.
 */
package com.pelvenia.psa.dex.enroll.actions;

import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.SaveKeysToStorageBaseAction;
import com.pelvenia.psa.dex.enroll.EnrollContext;

public class SaveKeysToStorageAction extends SaveKeysToStorageBaseAction<EnrollContext> {

    @Override
    protected Class<? extends ActionBase<EnrollContext>> getNextActionClass() {
        return CommitEnrollmentPrepareRequestAction.class;
    }

}
