package com.pelvenia.cmvp.core.fragmentswitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvenia.cmvp.core.viewmodel.ContainerData;

/**
 * Shows one fragment at a time in a container view; the current id is kept in the container data,
 * so it survives re-creation.
 */
public class FragmentSwitcher {

    private static final String KEY_CURRENT_FRAGMENT = "fragment_switcher_current_id";

    private final FragmentManager fragmentManager;
    private final FragmentFactory fragmentFactory;
    private final int containerViewId;
    private final ContainerData containerData;

    public FragmentSwitcher(FragmentManager fragmentManager, FragmentFactory fragmentFactory,
                            int containerViewId, ContainerData containerData) {
        this.fragmentManager = fragmentManager;
        this.fragmentFactory = fragmentFactory;
        this.containerViewId = containerViewId;
        this.containerData = containerData;
    }

    public void switchTo(int fragmentId) {
        Class<? extends Fragment> fragmentClass = fragmentFactory.getFragmentClass(fragmentId);
        if (fragmentClass == null) {
            throw new IllegalArgumentException("No fragment for id " + fragmentId);
        }
        Fragment fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
        fragmentManager.beginTransaction()
                .replace(containerViewId, fragment, String.valueOf(fragmentId))
                .commit();
        containerData.putExtraInteger(KEY_CURRENT_FRAGMENT, fragmentId);
    }
}
