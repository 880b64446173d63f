/*
 * Concrete enrollment presenter. A successful exchange finishes enrollment with success and no
 * error, and once that succeeds, secure storage is marked enrolled with the value 1.
 */
package com.pelvenia.psa.ui.fragments.enrollment;

import com.pelvenia.psa.api.entities.SpaEnrollData;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.utils.logger.Logger;

public class EnrollmentFragmentPresenter extends BaseEnrollmentFragmentPresenter {

    public EnrollmentFragmentPresenter(SecureStorage secureStorage,
                                       HttpClient httpClient,
                                       Logger logger,
                                       SpaEnrollData spaEnrollData,
                                       FontFamily fontFamily) {
        super(secureStorage, httpClient, logger, spaEnrollData, fontFamily);
    }

    @Override
    protected void completeDexSuccessfully(DexMessage responseMessage) {
        // With success true and no error data, finishEnrollment stores the registration data and
        // closes with RESULT_OK unless saving throws.
        finishEnrollment(true, null);
    }

    @Override
    protected void onInstallationIdSet(boolean success) {
        if (success) {
            // Only success sets the flag; on failure it is left untouched, and the base class
            // resets enrollment instead.
            secureStorage.setEnrolled(1);
        }
    }

}
