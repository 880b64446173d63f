/*
 * Wraps the default SharedPreferences and always opens them through the application context, so
 * any Context passed reaches the same store. Typed getters and setters read and write single keys;
 * setters use apply, which writes asynchronously, while removePreference uses commit.
 * clearPreferences wipes all keys except a kept set, and runOnce keeps a boolean flag per key.
 */
package com.zenleza.mockup.format

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.zenleza.mockup.core.utils.appContext

object PreferencesHelper {
    /**
     * Kept by clearPreferences, together with gcmToken and device_id.
     */
    private val RESERVED_KEYS = listOf(
            "app_pns",
            "external_id",
            "enrollment_id",
            "pub_pss",
            "installation_id"
    )

    private fun getPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * A null context does nothing. Example: keys gcmToken, theme and external_id keep gcmToken and
     * external_id and remove only theme, using one editor and one apply.
     */
    fun clearPreferences(context: Context?) {
        context?.run {
            val settings = getPreferences(applicationContext)
            val editor = settings.edit()
            val keys = settings.all.keys.filterNot { it == "gcmToken" }
                    .filterNot { it == "device_id" }
                    .filterNot {RESERVED_KEYS.contains(it)}
            keys.forEach {
                editor.remove(it)
            }
            editor.apply()
        }
    }

    fun containsKey(key: String): Boolean = getPreferences(appContext()).contains(key)

    /**
     * Being public and inline, it may call only public members, hence getBoolean2 and putBoolean.
     * The flag is written only after block returns, so if block throws it runs again next time.
     */
    inline fun runOnce(context: Context, key: String, block: () -> Unit) {
        if (!getBoolean2(context, key, false)) {
            block()
            putBoolean(context, key, true)
        }
    }

    /**
     * The unnumbered getters just forward to the numbered ones and return the same value.
     */
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean = getBoolean2(context, key, defaultValue)

    fun getInt(context: Context, key: String, defaultValue: Int): Int = getInt2(context, key, defaultValue)

    fun getBoolean2(context: Context, key: String, defaultValue: Boolean): Boolean {
        // SharedPreferences throws ClassCastException if the key holds a value that is not a
        // boolean; the other typed getters behave likewise.
        return getPreferences(context.applicationContext).getBoolean(key, defaultValue)
    }

    fun getInt2(context: Context, key: String, defaultValue: Int): Int {
        return getPreferences(context.applicationContext).getInt(key, defaultValue)
    }

    fun getLong(context: Context, key: String, defaultValue: Long): Long = getLong2(context, key, defaultValue)

    fun getLong2(context: Context, key: String, defaultValue: Long): Long {
        return getPreferences(context.applicationContext).getLong(key, defaultValue)
    }

    fun getString(context: Context, key: String, defaultValue: String?): String? = getString3(context, key, defaultValue)

    fun getString3(context: Context, key: String, defaultValue: String?): String? {
        return getPreferences(context.applicationContext).getString(key, defaultValue)
    }

    fun putBoolean(context: Context, key: String, value: Boolean) {
        val settings = getPreferences(context.applicationContext)
        val editor = settings.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun putInt(context: Context, key: String, value: Int) {
        val settings = getPreferences(context.applicationContext)
        val editor = settings.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun putLong(context: Context, key: String, value: Long) {
        val settings = getPreferences(context.applicationContext)
        val editor = settings.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * A null value removes the key in SharedPreferences.
     */
    fun putString(context: Context, key: String, value: String?) {
        val settings = getPreferences(context.applicationContext)
        val editor = settings.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun removePreference(context: Context, key: String) {
        val settings = getPreferences(context.applicationContext)
        val editor = settings.edit()
        editor.remove(key)
        // commit writes synchronously and blocks the calling thread, unlike apply in the setters.
        editor.commit()
    }

}
