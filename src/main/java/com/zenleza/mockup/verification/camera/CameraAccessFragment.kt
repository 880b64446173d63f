/*
 * Asks for camera access through the resolved PermissionRequester and, once access is granted,
 * replaces itself with the Screen stored in its scope, using the parent
 * VerificationFlowViewModel's full-screen router. A click on allow records the time, disables the
 * button and requests code 20000. The result callback re-enables the button, then either continues
 * the flow or opens the system app-details page for a quick denial. onResume also continues the
 * flow whenever hasRequestCode(20000) is true.
 */
package com.zenleza.mockup.verification.camera

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.verification.DrawableRes
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel

import com.google.gson.reflect.TypeToken

import ru.terrakok.cicerone.Screen

/**
 *
 * This is the permission asking fragment for the camera.
 * It will open the permission dialog upon click and go to the application settings
 * if the permission has been denied previously
 *
 */

internal class CameraAccessFragment : RoutedFragment() {

    /**
     * Resolved when the fragment is constructed and held as a LifecycleTracker; its setEnabled is
     * switched off on each allow click and on again when the result arrives.
     */
    private val allowButton = DependencyLocator.resolve(LifecycleTracker::class.java, null, null)
    private val permissionHelper = DependencyLocator.resolve(PermissionRequester::class.java, null, null)

    /**
     * Time of the last click on "allow"; a denial arriving within a second of it means no dialog was shown
     */
    private var lastAllowTime = 0L

    override fun getLayoutId() = LayoutIds.verification_camera_access

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Runs before the grant and denial branches, so every result leaves the button usable
        // again.
        allowButton.setEnabled(true)

        // The first lambda handles a grant. The second opens settings only if fromCode is true and
        // under 1000 ms have passed since the click: a click at 5000 and a denial at 5400 gives
        // 400 < 1000, so settings opens.
        permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults, {
            loadVerificationFlow()
        }, { _, fromCode ->
            if (fromCode && System.currentTimeMillis() - lastAllowTime < 1000) {
                openAppSettings()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Same request code as the allow click, so this check applies to that request.
        if (permissionHelper.hasRequestCode(20000)) {
            loadVerificationFlow()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setImmersive(false)
        with(view) {
            findViewById<Toolbar>(ViewIdResources.toolbar).also {
                it.applyTopInsetAsPadding()
                it.setNavigationIcon(DrawableRes.ic_close_white)
                it.setNavigationOnClickListener {
                    activity?.onBackPressed()
                }
                it.setTitle(StringResources.verification_camera_access_toolbar_title)
            }
        }

        view.findViewById<View>(ViewIdResources.allow).setOnClickListener {
            lastAllowTime = System.currentTimeMillis()
            allowButton.setEnabled(false)
            // This is a second route into loadVerificationFlow, besides the grant branch in
            // onRequestPermissionsResult; PermissionRequester decides when this lambda runs.
            permissionHelper.requestPermission(activity, 20000) {
                loadVerificationFlow()
            }
        }
    }

    /**
     * True because onViewCreated sets up the layout's own toolbar.
     */
    fun hasOwnToolbar() = true

    private fun loadVerificationFlow() {
        // The scope value is keyed by the type string of Screen; requireNotNull throws
        // IllegalArgumentException when it is absent.
        val command = requireNotNull(this.getScopeNotNull().getValue(ResponseTypeToken().toString())) as Screen
        val fullScreenRouter = findParentViewModel(VerificationFlowViewModel::class.java).fullScreenRouter
        // replaceScreen swaps out the current screen instead of pushing a new one, so this
        // fragment does not stay in the back stack under the next screen.
        fullScreenRouter.replaceScreen(command)
    }

    private fun openAppSettings() {
        startActivity(Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A package URI with this app's package name points the details page at this app.
            data = Uri.fromParts("package", requireContext().packageName, null)
        })
    }

    /**
     * Subclassing lets Gson's TypeToken capture Screen as its type argument; only its string form
     * is used, as the scope key.
     */
    private class ResponseTypeToken : TypeToken<Screen>()
}
