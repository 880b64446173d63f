/*
 * Removes a global layout listener from the root view that FilterState gives for an activity. Both
 * the activity and the listener are held weakly. If either has been collected, nothing is removed,
 * and because both references are cleared afterwards, any later perform call does nothing.
 */
package com.zenleza.mockup.keyboard

import android.app.Activity
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

/**
 * Callback aimed to clean up provided global listener
 */
class LayoutListenerCleanup(activity: Activity, globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) :
    ActionCallback {

    private val activityRef = WeakReference(activity)
    private val listenerRef = WeakReference(globalLayoutListener)

    override fun perform() {
        activityRef.get()?.let { activity ->
            listenerRef.get()?.let {
                val rootView = FilterState.getRootView(activity)
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }
        activityRef.clear()
        listenerRef.clear()
    }

}
