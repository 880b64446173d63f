package com.garsavex.sdk.internal

import android.content.Context

/** How the capture flow is set up for a session. */
class FlowSettings(val isFinalStep: Boolean) {
    companion object {
        /**
         * The capture is the session's final step: the upload and the decision follow it directly,
         * with no later step that takes the portrait with the document.
         */
        @JvmStatic
        fun create(context: Context, featureFlags: FeatureFlags) = FlowSettings(true)
    }
}
