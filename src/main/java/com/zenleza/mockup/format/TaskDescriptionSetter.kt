/*
 * Sets an activity's recents-screen entry to the app label, the launcher icon and the primary
 * color.
 */
package com.zenleza.mockup.format

import android.app.Activity
import android.app.ActivityManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import clientapp.swiftcom.org.R
import com.zenleza.mockup.dialog.ActivityHolder
import com.zenleza.mockup.core.utils.ResourceUtils
import com.pelvenia.psa.R as PsaR

class TaskDescriptionSetter : ActivityHolder {

    private var cachedIcon: Bitmap? = null

    override fun attachActivity(activity: Activity) {
        val resources = activity.resources

        // retrieve app label
        val applicationLabelId = activity.applicationInfo.labelRes
        val applicationLabel = resources.getString(applicationLabelId)

        // retrieve themed color for a task
        val themeColor = ResourceUtils.getColorWithDefault(R.color.primary)

        // From API 28 the TaskDescription constructor taking an icon resource id is used; earlier
        // levels need a Bitmap, decoded once and kept in cachedIcon for later activities attached
        // through this instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val description = ActivityManager.TaskDescription(applicationLabel,
                    PsaR.mipmap.ic_launcher, themeColor)
            activity.setTaskDescription(description)
        } else {
            if (cachedIcon == null) {
                cachedIcon = BitmapFactory.decodeResource(resources, PsaR.mipmap.ic_launcher)
            }

            val description = ActivityManager.TaskDescription(applicationLabel, cachedIcon, themeColor)
            activity.setTaskDescription(description)
        }
    }
}
