package com.zenleza.mockup

import android.app.Activity

/**
 * True for the debug menu's own screens (an activity class named DebugMenu...), which the PIN
 * lock leaves alone. The release build has none, so every other activity gives false.
 */
fun Activity.isDebugMenu(): Boolean = javaClass.simpleName.startsWith("DebugMenu")
