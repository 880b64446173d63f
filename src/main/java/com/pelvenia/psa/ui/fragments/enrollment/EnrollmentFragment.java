/*
 * Hosts the enrollment screen. In onCreate it reads the SpaEnrollData parcel from the activity
 * intent to pick a page theme, falling back to the default theme. The view helper is built with
 * that theme. The presenter is fed enrollment data parsed from the screen's intent extras, plus
 * the shared logger and the context's font family.
 */
package com.pelvenia.psa.ui.fragments.enrollment;

import android.os.Bundle;

import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.SpaEnrollData;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.design.DefaultPageTheme;
import com.pelvenia.psa.dex.design.FontUtils;
import com.pelvenia.psa.ui.PsaFragment;

/**
 * Fragment for handling enrollment process.
 */

public class EnrollmentFragment extends
        PsaFragment<EnrollmentFragmentViewHelper, EnrollmentFragmentPresenter> {

    private PageTheme pageTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This parcel is read only for its page theme; the presenter gets its own copy through
        // PsaIntentUtils.enrollDataFromIntent.
        SpaEnrollData spaEnrollData = getActivityContainer().getIntent()
                .getParcelableExtra("spaEnrollData");

        if (spaEnrollData != null) {
            pageTheme = spaEnrollData.getPageTheme();
        }

        // Covers both a missing parcel and a parcel that carries no theme.
        if (pageTheme == null) {
            pageTheme = DefaultPageTheme.getDefaultPageTheme(getContext());
        }
    }

    @Override
    protected EnrollmentFragmentViewHelper createViewHelper() {
        return new EnrollmentFragmentViewHelper(pageTheme);
    }

    @Override
    protected EnrollmentFragmentPresenter onCreatePresenter(SecureStorage secureStorage, HttpClient httpClient) {
        return new EnrollmentFragmentPresenter(
                secureStorage,
                httpClient,
                PsaManager.getInstance().getLogger(),
                PsaIntentUtils.enrollDataFromIntent(getScreen().getIntentExtra()),
                FontUtils.getFontFamily(getContext()));
    }

    @Override
    public String getContainerId() {
        return "fragmentEnroll";
    }

}
