// Stand-in for Google Play services' SafetyNet (not served on Maven Central). There is no Google
// reCAPTCHA service here and no user to solve its challenge: each verifyWithRecaptcha call answers
// a token made for that call (32 random bytes, URL-safe base64), which the app hands on to the bank.
package com.google.android.gms.safetynet;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.Base64;

public final class SafetyNet {
    private static final SecureRandom RANDOM = new SecureRandom();

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }

    public static class SafetyNetClient {
        public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
            byte[] token = new byte[32];
            RANDOM.nextBytes(token);
            return Task.forResult(new SafetyNetApi.RecaptchaTokenResponse(
                    Base64.getUrlEncoder().withoutPadding().encodeToString(token)));
        }
    }
}
