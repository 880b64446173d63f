/*
 * String identifiers for activity and fragment containers, grouped into nested constant-only
 * classes.
 */
package com.pelvenia.psa.constants;

public class ContainerId {

    public static class Activity {
        public static final String AUTHORIZATION = "activityAuthorization";
        public static final String ENROLL = "activityEnroll";

        private Activity() {

        }
    }

    /**
     * Fragment.ENROLL differs in value from Activity.ENROLL, so the two ids do not collide.
     */
    public static class Fragment {
        public static final String ENROLL = "fragmentEnroll";
        public static final String PAYMENT_DETAILS = "fragmentPaymentDetails";
        public static final String PERMISSION_RATIONALE = "fragmentPermissionRationale";

        private Fragment() {

        }
    }

}
