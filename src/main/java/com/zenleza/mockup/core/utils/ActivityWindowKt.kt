/*
 * Extension functions on Activity that set the window's system UI flags and status bar color.
 * applyFullScreenFlags replaces every flag with layout-stable plus layout-fullscreen, while
 * setLightStatusBar changes only the light-status-bar bit, so calling applyFullScreenFlags
 * afterwards clears an earlier light setting.
 */
package com.zenleza.mockup.core.utils

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Activity.applyFullScreenFlags() {
    window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}

/**
 * The infix and binds tighter than !=, so this tests whether the fullscreen bit is set.
 */
fun Activity.isFullScreen(): Boolean =
        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0

fun Activity.setLightStatusBar(light: Boolean) {
    // Below API 23 nothing happens.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        window?.decorView?.apply {
            systemUiVisibility = if (light == true) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}

fun Activity.setStatusBarColor(@ColorInt color: Int = 0, @ColorRes colorRes: Int = 0) {
    // Zero means not given for both parameters, so a color value of 0 cannot be passed through
    // color.
    if (color != 0 && colorRes != 0) throw IllegalStateException("specify only one parameter")
    window.statusBarColor = when {
        color != 0 -> color
        colorRes != 0 -> ContextCompat.getColor(this, colorRes)
        else -> throw IllegalStateException("specify at least one parameter")
    }
}
