package com.zenleza.mockup.navigation.action

import android.os.Bundle

/**
 * Utility for using [NavigationAction] as [Bundle]
 */
object ActionBundles {

    /**
     * Puts [action] into a new [Bundle], or returns [Bundle.EMPTY] when [action] is null
     */
    fun toBundle(action: NavigationAction?): Bundle {
        if (action == null) {
            // Bundle.EMPTY is a shared instance, so callers must not write into the result when
            // action is null.
            return Bundle.EMPTY
        }
        val b = Bundle()
        // fromBundle and putAction use the same key. The value is the action string, not the enum
        // name.
        b.putString("navigation_action", action.toString())
        return b
    }

    /**
     * If [bundle] contains action returns it otherwise returns [NavigationAction.UNKNOWN]
     */
    fun fromBundle(bundle: Bundle?): NavigationAction {
        // A null bundle, a missing key or an empty string give UNKNOWN, as does any string
        // fromAction does not know.
        bundle?.getString("navigation_action", null).let { str ->
            if (str.isNullOrEmpty()) {
                return NavigationAction.UNKNOWN
            }
            return NavigationAction.fromAction(str)
        }
    }

    /**
     * Puts [action] into [Bundle]
     */
    fun putAction(bundle: Bundle?, action: NavigationAction?) {
        // A null bundle or action does nothing and leaves any existing value in place.
        if (bundle != null && action != null) {
            bundle.putString("navigation_action", action.toString())
        }
    }
}
