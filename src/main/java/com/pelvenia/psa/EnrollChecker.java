/*
 * Checks enrollment, optionally against a given appPns value, and readiness for authorization.
 */
package com.pelvenia.psa;

public interface EnrollChecker {

    boolean isEnrolled();

    boolean isEnrolled(String appPns);

    boolean isReadyForAuthorization();
}
