// Stand-in for Google Play services' SafetyNet (not served on Maven Central). This machine has no
// Google Play services, so every reCAPTCHA check fails as the library fails when the services are
// missing (API_NOT_CONNECTED).
package com.google.android.gms.safetynet;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class SafetyNet {
    public static final int API_NOT_CONNECTED = 17;

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }

    public static class SafetyNetClient {
        public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
            return Task.forException(new ApiException(API_NOT_CONNECTED, "Google Play services are not available"));
        }
    }
}
