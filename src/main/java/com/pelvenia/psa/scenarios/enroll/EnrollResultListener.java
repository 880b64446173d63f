package com.pelvenia.psa.scenarios.enroll;

import android.content.Intent;

public interface EnrollResultListener {

    /**
     * Receives Activity.RESULT_OK with the enrollment result, otherwise 0 with error data.
     */
    void onEnrollResult(int resultCode, Intent data);
}
