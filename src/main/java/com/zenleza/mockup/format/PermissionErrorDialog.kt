/*
 * Reacts to a request code by showing a dialog titled with the app name and carrying a
 * code-specific message. The codes match PermissionManager's: 20000 storage and camera, 20001 read
 * storage, 20003 camera and 20004 write storage. Code 20002, or any other code, shows nothing.
 */
package com.zenleza.mockup.format

import android.app.Activity
import clientapp.swiftcom.org.R
import com.afollestad.materialdialogs.MaterialDialog
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.resources.navigation.AppSettingsNavigator

/**
 * Shows dialog depending on requestCode.
 * Dialog has "Settings" button that redirects to Settings
 * Utilises [AppSettingsNavigator] for open settings
 */
class PermissionErrorDialog(private val navigator: AppSettingsNavigator) : ActivityReadyListener {
    override fun onActivityReady(requestCode: Int, activity: Activity?) {
        when(requestCode) {
            20000 -> showErrorDialog(activity, R.string.error_permission_take_photo_rejected)
            20001, 20004 -> showErrorDialog(activity, R.string.error_permission_storage_rejected)
            20003 -> showErrorDialog(activity, R.string.error_permission_camera_rejected)
        }
    }

    fun showErrorDialog(activity: Activity?, messageRes: Int) {
        // Without an activity there is nothing to attach the dialog to, so nothing is shown.
        if (activity == null)
            return
        // OK only dismisses; the Settings label sits on the negative button, whose callback opens
        // app settings through the navigator.
        MaterialDialog(activity)
            .title(com.pelvenia.psa.R.string.app_name)
            .message(messageRes)
            .positiveButton(R.string.btn_dialog_common_ok)
            .negativeButton(R.string.btn_dialog_common_setting) { navigator.openAppSettings(activity) }
            .show()
    }
}
