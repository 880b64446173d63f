/*
 * Wraps a private SharedPreferences file named rating_pref. Put methods write asynchronously
 * through apply and silently drop calls with a null key, or with a null string value. Get methods
 * return 0, false or null when the key is absent.
 */
package com.zenleza.mockup.rating

import android.content.Context
import android.content.SharedPreferences
import com.zenleza.mockup.core.utils.ResourceUtils

object RatingPrefs {

    fun putInt(key: String?, value: Int) {
        if (key == null) return
        preferences.edit().putInt(key, value).apply()
    }

    fun putString(key: String?, value: String?) {
        if (key == null || value == null) return
        preferences.edit().putString(key, value).apply()
    }

    fun putLong(key: String?, value: Long) {
        if (key == null) return
        preferences.edit().putLong(key, value).apply()
    }

    fun putBoolean(key: String?, value: Boolean) {
        if (key == null) return
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String): Int {
        return preferences.getInt(key, 0)
    }

    fun getLong(key: String): Long {
        return preferences.getLong(key, 0)
    }

    fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    /**
     * Looked up from the app context on every access rather than kept in a field.
     */
    val preferences: SharedPreferences
        get() = ResourceUtils.appContext().getSharedPreferences("rating_pref", Context.MODE_PRIVATE)

}
