/*
 * Kinds of authenticator; the click listener reports only UNKNOWN.
 */
package com.pelvenia.psa.dex.auth.biometric.biometric;

public enum BiometricType {

    FINGERPRINT, FACE3DMAP, EYEPRINT, UNKNOWN, PASSCODE

}
