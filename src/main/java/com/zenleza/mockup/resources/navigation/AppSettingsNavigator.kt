package com.zenleza.mockup.resources.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zenleza.mockup.contracts.SnackbarHost

/**
 * Opens this app's page in the system settings (permissions, notifications). When the device has
 * no such screen, the error's message is shown through the snackbar host instead.
 */
class AppSettingsNavigator(private val snackbarHost: SnackbarHost) {

    fun openAppSettings(context: Context?) {
        if (context == null) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            snackbarHost.showSnackbar(e.message)
        }
    }

    fun openSettings(context: Context?) = openAppSettings(context)

    fun open(context: Context?) = openAppSettings(context)
}
