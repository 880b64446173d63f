package com.zenleza.mockup.resources.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import clientapp.swiftcom.org.R
import com.zenleza.mockup.contracts.SnackbarHost

/**
 * Opens this app's page in the system settings (permissions, notifications). Where no settings
 * screen answers, the user is told through [delegate].
 */
class AppSettingsNavigator(private val delegate: SnackbarHost) {

    fun openAppSettings(context: Context?) {
        if (context == null) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            delegate.showSnackbar(context.getString(R.string.warning_toast_cannot_resolve_app))
        }
    }

    fun openSettings(context: Context?) = openAppSettings(context)

    fun open(context: Context?) = openAppSettings(context)
}
