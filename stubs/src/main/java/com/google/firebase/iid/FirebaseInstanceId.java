package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance-id service (not served on Maven Central, and its server can't
 * be had). Hands out one random id per process, as the real one does per install; the app keeps
 * the id it first saw in its own preferences.
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    /** The id and a push token made from it; the token stays the same for the process. */
    public com.google.android.gms.tasks.Task<InstanceIdResult> getInstanceId() {
        return com.google.android.gms.tasks.Task.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return id + ":push";
            }
        });
    }
}
