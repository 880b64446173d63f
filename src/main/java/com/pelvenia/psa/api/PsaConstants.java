/*
 * Holds the request codes for the enrollment, authorization and linkage screens, and the action
 * name for authorization result events.
 */
package com.pelvenia.psa.api;

public class PsaConstants {

    public static final int ACTIVITY_REQUEST_CODE_PSA_ENROLL = 100;

    public static final int ACTIVITY_REQUEST_CODE_PSA_AUTHORIZATION = 200;

    public static final int ACTIVITY_REQUEST_CODE_PSA_LINKAGE = 300;

    public static final String ACTION_AUTHORIZATION_RESULT_EVENT = "com.pelvenia.psa.action.authorization.result";

}
