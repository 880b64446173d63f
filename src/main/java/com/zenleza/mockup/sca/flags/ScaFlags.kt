/*
 * Keeps three boolean flags that live in preferences as one JSON string under a single key.
 * Loader.load reads and deserializes that string, and setPersisted and setScaEnabled write the
 * whole object back after each change.
 */
package com.zenleza.mockup.sca.flags

import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.PreferencesHelper

/**
 * With the constructor private, instances come from Loader.load, either deserialized or as a
 * default with every flag false.
 */
class ScaFlags private constructor() {

    private var scaEnabled: Boolean = false
    private var persisted: Boolean = false
    private var sessionFlag: Boolean = false

    fun getPersisted(): Boolean {
        return persisted
    }

    fun getSessionFlag(): Boolean {
        return sessionFlag
    }

    fun getScaEnabled(): Boolean {
        return scaEnabled
    }

    fun setPersisted(persisted: Boolean) {
        this.persisted = persisted
        save()
    }

    // Changing this flag does not write the flags to preferences.
    fun setSessionFlag(sessionFlag: Boolean) {
        this.sessionFlag = sessionFlag
    }

    fun setScaEnabled(scaEnabled: Boolean) {
        this.scaEnabled = scaEnabled
        save()
    }

    /**
     * Clears only persisted and saves; scaEnabled and sessionFlag keep their current values.
     */
    fun reset() {
        setPersisted(false)
    }

    /**
     * Serializes this whole object, so each call replaces the JSON previously stored under
     * FLAGS_KEY.
     */
    private fun save() {
        PreferencesHelper.putString(ResourceUtils.appContext(), FLAGS_KEY, GsonUtils.toJson(this))
    }

    companion object Loader {

        private const val FLAGS_KEY = "sca_flags"

        fun load(): ScaFlags {
            val json = PreferencesHelper.getString3(ResourceUtils.appContext(), FLAGS_KEY, "")
            // When the read or the deserialization yields null, the elvis fallback returns a fresh
            // instance with all flags false.
            return json?.let { GsonUtils.fromJsonWith(it, ScaFlags::class.java, GsonUtils.gson) } ?: ScaFlags()
        }
    }
}
