package com.garsavex.sdk.internal

import android.content.Context

/** Makes the pages a scanning flow moves through; none are made here beyond the scan page itself. */
class FlowFactory private constructor(val featureFlags: FeatureFlags) {
    companion object {
        @JvmStatic
        fun create(context: Context, featureFlags: FeatureFlags) = FlowFactory(featureFlags)
    }
}
