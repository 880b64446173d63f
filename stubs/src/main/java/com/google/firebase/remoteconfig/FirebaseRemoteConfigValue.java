// Stand-in for Firebase Remote Config's value (not served on Maven Central): one string value read
// as the types the app asks for.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
    private final String value;

    public FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    public long asLong() {
        return Long.parseLong(value.trim());
    }

    public boolean asBoolean() {
        return Boolean.parseBoolean(value.trim());
    }
}
