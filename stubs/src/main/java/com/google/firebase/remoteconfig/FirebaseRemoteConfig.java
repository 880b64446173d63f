// Stand-in for Firebase Remote Config (not served on Maven Central; its server can't be had): one
// in-process store. Values put with setValue become active on the next fetchAndActivate; with
// none, getAll() is empty and the app keeps its defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, FirebaseRemoteConfigValue> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Task.forResult(null);
    }

    /** Stands for the value the console would serve under key. */
    public synchronized void setValue(String key, String value) {
        fetched.put(key, value);
    }

    /** Activates the fetched values; true when any active value changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = false;
        for (Map.Entry<String, String> entry : fetched.entrySet()) {
            FirebaseRemoteConfigValue old = active.get(entry.getKey());
            if (old == null || !old.asString().equals(entry.getValue())) {
                active.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue()));
                changed = true;
            }
        }
        return Task.forResult(changed);
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        return Collections.unmodifiableMap(new HashMap<>(active));
    }
}
