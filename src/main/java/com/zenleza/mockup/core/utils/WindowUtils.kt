package com.zenleza.mockup.core.utils

import android.app.Activity
import android.view.WindowManager

object WindowUtils {

    /** True when the activity's window draws under a translucent status bar. */
    @JvmStatic
    fun isStatusBarTranslucent(activity: Activity?): Boolean {
        val flags = activity?.window?.attributes?.flags ?: return false
        return flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0
    }
}
