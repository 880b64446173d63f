/*
 * Presenter for the enrollment activity. On first start it shows the enrollment fragment through
 * the FragmentSwitcher shared with the activity, and callers can later switch to any other
 * registered fragment id.
 */
package com.pelvenia.psa.ui.activities.enrollment;

import com.pelvenia.cmvp.core.fragmentswitcher.FragmentSwitcher;
import com.pelvenia.cmvp.core.presenter.AbstractPresenter;
import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.ui.fragments.PsaFragmentFactory;

/**
 * Presenter for EnrollmentViewHelper.
 */
public class EnrollmentPresenter extends AbstractPresenter<EnrollmentViewHelper> {

    private FragmentSwitcher fragmentSwitcher;

    public EnrollmentPresenter(FragmentSwitcher fragmentSwitcher) {
        this.fragmentSwitcher = fragmentSwitcher;
    }

    @Override
    public String[] getRequiredPermissions() {
        return PsaManager.getRequiredPermissions();
    }

    @Override
    protected void onPresenterReady() {
        // The initial ENROLL switch happens only when the screen is first created, not when it is
        // recreated.
        if (getScreen().isRecreated()) {
            return;
        }
        fragmentSwitcher.switchTo(PsaFragmentFactory.FragmentId.ENROLL);
    }

    public void switchToFragment(int fragmentId){
        fragmentSwitcher.switchTo(fragmentId);
    }
}
