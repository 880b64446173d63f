package com.zenleza.mockup.ui.keyboard

import androidx.fragment.app.Fragment
import com.zenleza.mockup.keyboard.KeyboardUtils

/** Hides the soft keyboard of this screen (KeyboardUtils.hideKeyboardFromFragment). */
fun Fragment.hideKeyboardFromFragment() = KeyboardUtils.hideKeyboardFromFragment(this)
