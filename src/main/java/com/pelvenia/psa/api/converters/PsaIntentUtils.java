/*
 * Packs enrollment and authorization requests, error data and enrollment results into Bundles or
 * Intent extras, and reads them back using the keys in PsaFields. createEnrollIntent and
 * createAuthorizationIntent build explicit Intents that target the enrollment or authorization
 * activity and carry the request object. The result Intents built by enrollResultToIntent and
 * psaErrorDataToIntent have no target, and enrollResultFromIntent and psaErrorDataFromIntent read
 * them back. A reader must use the same key as its writer, or it gets null.
 */
package com.pelvenia.psa.api.converters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvenia.psa.api.PsaFields;
import com.pelvenia.psa.api.entities.PsaEnrollResultData;
import com.pelvenia.psa.api.entities.PsaErrorData;
import com.pelvenia.psa.api.entities.SpaAuthorizationData;
import com.pelvenia.psa.api.entities.SpaEnrollData;
import com.pelvenia.psa.ui.activities.authorization.AuthorizationActivity;
import com.pelvenia.psa.ui.activities.enrollment.EnrollmentActivity;

public class PsaIntentUtils {
    /**
     * Only static helpers are offered, so no instance can be made.
     */
    private PsaIntentUtils() {
    }

    public static Bundle enrollDataToBundle(SpaEnrollData enrollData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PsaFields.SPA_ENROLL_DATA, enrollData);

        return bundle;
    }

    /**
     * Despite its name, this reads from a Bundle. It works for the Bundle from enrollDataToBundle
     * and for the extras of an Intent from createEnrollIntent, because both use the same key.
     */
    public static SpaEnrollData enrollDataFromIntent(Bundle bundle) {
        return bundle.getParcelable(PsaFields.SPA_ENROLL_DATA);
    }

    public static Bundle authorizationDataToBundle(SpaAuthorizationData authorizationData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PsaFields.SPA_AUTHORIZATION_DATA, authorizationData);

        return bundle;
    }

    /**
     * Despite its name, this takes an Intent and reads the extra that createAuthorizationIntent
     * stores.
     */
    public static SpaAuthorizationData authorizationDataFromBundle(Intent intent) {
        return intent.getParcelableExtra(PsaFields.SPA_AUTHORIZATION_DATA);
    }

    public static PsaErrorData psaErrorDataFromIntent(Intent intent) {
        return intent.getParcelableExtra(PsaFields.PSA_FAILED_DATA);
    }

    public static Intent psaErrorDataToIntent(PsaErrorData psaErrorData) {
        Intent data = new Intent();
        data.putExtra(PsaFields.PSA_FAILED_DATA, psaErrorData);
        return data;
    }

    /**
     * Returns -1 when the result type extra is absent.
     */
    public static int authorizationResultFromBundle(Intent intent) {
        return intent.getIntExtra(PsaFields.PSA_AUTHORIZATION_RESULT_TYPE, -1);
    }

    public static Intent createEnrollIntent(Context context, SpaEnrollData spaEnrollData) {
        Intent intent = new Intent(context, EnrollmentActivity.class);
        intent.putExtra(PsaFields.SPA_ENROLL_DATA, spaEnrollData);
        return intent;
    }

    public static Intent createAuthorizationIntent(Context context, SpaAuthorizationData spaAuthorizationData) {
        Intent intent = new Intent(context, AuthorizationActivity.class);
        intent.putExtra(PsaFields.SPA_AUTHORIZATION_DATA, spaAuthorizationData);
        return intent;
    }

    public static PsaEnrollResultData enrollResultFromIntent(Intent intent) {
        return intent.getParcelableExtra(PsaFields.PSA_ENROLL_RESULT_DATA);
    }

    public static Intent enrollResultToIntent(PsaEnrollResultData psaEnrollResultData) {
        Intent data = new Intent();
        data.putExtra(PsaFields.PSA_ENROLL_RESULT_DATA, psaEnrollResultData);
        return data;
    }

}
