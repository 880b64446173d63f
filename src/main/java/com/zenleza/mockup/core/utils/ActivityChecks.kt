package com.zenleza.mockup.core.utils

import android.app.Activity

/** The null checks on a screen's activity, under the name the screens call them by. */
object ActivityChecks {

    /** Throws IllegalStateException when the fragment has no activity. */
    @JvmStatic
    fun ensureNotNull(activity: Activity?) = com.zenleza.mockup.core.utils.ensureNotNull(activity)
}
