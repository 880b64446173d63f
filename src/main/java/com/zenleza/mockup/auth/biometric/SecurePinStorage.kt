/*
 * Keeps an encrypted PIN string and a "fingerprint_skipped" flag in preferences through
 * PreferencesHelper. getPin returns "" when nothing is stored, and isValid checks whether the
 * "pin" key exists. isEmpty and setEnabled read and write the skipped flag, which defaults to
 * false. submit removes both entries, and clear does the same only when a PIN key exists.
 */
package com.zenleza.mockup.auth.biometric

import android.content.Context
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.PreferencesHelper

internal class SecurePinStorage: PinInput {

    private val context: Context = ResourceUtils.appContext()

    override fun getPin(): String = PreferencesHelper.getString3(context, "pin", null) ?: ""

    override fun isValid(): Boolean = PreferencesHelper.containsKey("pin")

    override fun isEmpty(): Boolean = PreferencesHelper.getBoolean2(ResourceUtils.appContext(), "fingerprint_skipped", false)

    override fun setEnabled(isEnabled: Boolean) {
        PreferencesHelper.putBoolean(ResourceUtils.appContext(), "fingerprint_skipped", isEnabled)
    }

    override fun submit() {
        PreferencesHelper.removePreference(ResourceUtils.appContext(), "pin")
        PreferencesHelper.removePreference(ResourceUtils.appContext(), "fingerprint_skipped")
    }

    override fun clear() {
        if (isValid()) submit()
    }

    override fun setPin(encryptedPin: String) {
        PreferencesHelper.putString(ResourceUtils.appContext(), "pin", encryptedPin)
    }

}
