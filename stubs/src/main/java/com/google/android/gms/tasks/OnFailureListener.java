// Stand-in for Google Play services' task listener (not served on Maven Central): only what the app calls.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
