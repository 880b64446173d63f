/*
 * Supplies the installation layout as the enrollment activity's view and holds no other logic.
 */
package com.pelvenia.psa.ui.activities.enrollment;

import com.pelvenia.cmvp.core.viewhelper.AbstractViewHelper;
import com.pelvenia.psa.R;

/**
 * Just container for enrollment process.
 */
public class EnrollmentViewHelper extends AbstractViewHelper<EnrollmentPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.installation;
    }

}
