/*
 * Declares how permission requests are keyed by request code, started for an Activity that may be
 * null, and answered through callbacks or a PageVisibilityListener.
 */
package com.zenleza.mockup.listeners

import android.app.Activity

interface PermissionRequester {

    fun hasRequestCode(requestCode: Int): Boolean

    fun requestPermission(activity: Activity?, requestCode: Int, callback: (Int) -> Unit = {})

    fun requestPermissionWithListener(activity: Activity?, requestCode: Int, listener: PageVisibilityListener)

    fun onPermissionResult(requestCode: Int, permissions: Array<String>, grantResults:IntArray, listener: PageVisibilityListener)

    /**
     * Besides the request code, denied gets a Boolean whose meaning is left to implementations;
     * both callbacks do nothing by default.
     */
    fun onRequestPermissionsResult(
            activity: Activity?,
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray,
            granted: (Int) -> Unit = {},
            denied: (Int, Boolean) -> Unit = { _, _ -> }
    )
}
