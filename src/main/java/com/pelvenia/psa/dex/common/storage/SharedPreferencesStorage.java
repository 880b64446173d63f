/*
 * Wraps one private SharedPreferences file and replaces missing values with fixed defaults: false
 * for booleans, 0 for ints and longs, and "" for strings. Every write opens its own editor and
 * commits with apply, which updates memory at once and writes to disk in the background.
 */
package com.pelvenia.psa.dex.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesStorage {

    /**
     * Protected so that a subclass can replace it with another SharedPreferences implementation
     * after construction.
     */
    protected SharedPreferences sharedPreferences;

    public SharedPreferencesStorage(Context context, String name) {
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public void clearKey(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * Use this to tell an absent key from one stored with the default value, since the getters
     * return the same result for both.
     */
    public boolean isKeyExists(String key) {
        return sharedPreferences.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
