package com.garsavex.sdk.internal

import android.content.Context

/** The verification SDK's device setting: whether the intro's setting is offered and whether it is on. */
class DeviceSetting(val isEnabled: Boolean, val isActive: Boolean) {
    companion object {
        /** The intro's setting is offered where the session lets the camera be used; it is off until switched on. */
        fun create(context: Context, featureFlags: FeatureFlags) = DeviceSetting(featureFlags.isCameraAllowed, false)
    }
}
