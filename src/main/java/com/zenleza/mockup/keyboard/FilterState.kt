package com.zenleza.mockup.keyboard

import android.app.Activity
import android.view.View

/** Finds the activity's content root, the view whose layout changes show the keyboard. */
object FilterState {
    fun getRootView(activity: Activity): View = activity.findViewById(android.R.id.content)
}
