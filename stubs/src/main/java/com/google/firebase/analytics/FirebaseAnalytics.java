// Stand-in for Firebase Analytics (not served on Maven Central; its service can't be had): events, the
// user id and user properties stay in this process, where they can be read back, and go to the device log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<String> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
        Log.i("FirebaseAnalytics", name + (params == null ? "" : " " + params));
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    /** What was logged, in order (the stand-in's own record). */
    public List<String> getLoggedEvents() {
        return events;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, String> getUserProperties() {
        return userProperties;
    }
}
