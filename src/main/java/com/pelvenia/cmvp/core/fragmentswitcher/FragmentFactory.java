package com.pelvenia.cmvp.core.fragmentswitcher;

import androidx.fragment.app.Fragment;

/**
 * Maps fragment ids to the fragment classes FragmentSwitcher creates.
 */
public interface FragmentFactory {

    Class<? extends Fragment> getFragmentClass(int fragmentId);
}
