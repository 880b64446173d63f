// Stand-in for Google Play services' availability check (not served on Maven Central). Here the
// services the app uses (push tokens, messaging) are the stand-ins in stubs/, which are always
// present, so the check reports SUCCESS; any other code is not resolvable by the user.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public String getErrorString(int errorCode) {
        return errorCode == ConnectionResult.SUCCESS ? "SUCCESS" : "SERVICE_MISSING";
    }

    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        return Task.forResult(null);
    }
}
