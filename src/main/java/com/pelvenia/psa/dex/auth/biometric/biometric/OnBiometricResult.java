/*
 * Receives each outcome; errMsg is null except for prompt errors.
 */
package com.pelvenia.psa.dex.auth.biometric.biometric;

public interface OnBiometricResult {

    void onBiometricResult(BiometricResponse response, String errMsg);
}
