/*
 * Keys under which enrollment input, authorization input, error data, the authorization result
 * type and enrollment results are stored in Intent extras and Bundles.
 */
package com.pelvenia.psa.api;

public class PsaFields {

    public static final String SPA_ENROLL_DATA = "spaEnrollData";

    public static final String SPA_AUTHORIZATION_DATA = "spaAuthorizeData";

    public static final String PSA_FAILED_DATA = "failedData";

    public static final String PSA_AUTHORIZATION_RESULT_TYPE = "psaAuthorizationResultType";

    public static final String PSA_ENROLL_RESULT_DATA = "enrollResultData";
}
