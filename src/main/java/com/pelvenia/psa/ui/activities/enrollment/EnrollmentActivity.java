/*
 * Hosts the enrollment flow. Before the MVC layer is built, it creates a FragmentSwitcher that
 * places PsaFragmentFactory fragments into the fragmentContainer view. It then hands that switcher
 * to a new EnrollmentPresenter, which decides which fragment is shown.
 */
package com.pelvenia.psa.ui.activities.enrollment;

import android.os.Bundle;

import com.pelvenia.cmvp.core.fragmentswitcher.FragmentSwitcher;
import com.pelvenia.psa.R;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.ui.PsaActivity;
import com.pelvenia.psa.ui.fragments.PsaFragmentFactory;

/**
 * Activity for handling enrollment process and fragment switch.
 */
public class EnrollmentActivity extends PsaActivity<EnrollmentViewHelper, EnrollmentPresenter> {

    private FragmentSwitcher fragmentSwitcher;

    @Override
    protected void onBeforeCreateMvc(Bundle savedInstanceState) {
        super.onBeforeCreateMvc(savedInstanceState);
        // The switcher has to exist before the presenter is created, because onCreatePresenter
        // passes this field straight into EnrollmentPresenter.
        initFragmentSwitcher();
    }

    private void initFragmentSwitcher() {

        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(),
                new PsaFragmentFactory(),
                R.id.fragmentContainer,
                getContainerData());
    }

    @Override
    protected EnrollmentViewHelper createViewHelper() {
        return new EnrollmentViewHelper();
    }

    @Override
    protected EnrollmentPresenter onCreatePresenter(SecureStorage secureStorage, HttpClient httpClient) {
        // The storage and HTTP client are not used here; this presenter only needs the fragment
        // switcher.
        return new EnrollmentPresenter(fragmentSwitcher);
    }

    @Override
    public String getContainerId() {
        return "activityEnroll";
    }
}
