// Stand-in for Firebase's instance-id result (not served on Maven Central): only what the app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
