/*
 * Maps integer fragment ids to fragment classes for FragmentSwitcher. The constructor registers a
 * single entry, ENROLL (10), to EnrollmentFragment.
 */
package com.pelvenia.psa.ui.fragments;

import androidx.fragment.app.Fragment;

import com.pelvenia.cmvp.core.fragmentswitcher.FragmentFactory;
import com.pelvenia.psa.ui.fragments.enrollment.EnrollmentFragment;

import java.util.HashMap;
import java.util.Map;

public class PsaFragmentFactory implements FragmentFactory {

    private Map<Integer, Class<? extends Fragment>> fragmentClasses = new HashMap<>();

    public static class FragmentId {

        private FragmentId(){}

        public static final int ENROLL = 10;
    }

    public PsaFragmentFactory() {
        fragmentClasses.put(FragmentId.ENROLL, EnrollmentFragment.class);
    }

    @Override
    public Class<? extends Fragment> getFragmentClass(int fragmentId) {
        // Returns null for any id that the constructor did not register, for example 11.
        return fragmentClasses.get(fragmentId);
    }

}
