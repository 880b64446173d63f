/*
 * Shows the screen that asks for proof of a bank account, where the user either photographs a
 * document or picks files from the device. The upload button opens a bottom-sheet picker, and the
 * chosen index leads either to a camera permission request or straight to file selection. Both
 * destinations are built by the resolved ScreenFactory, tagged with the current scope's id, and
 * pushed through activityRouter. System permission results are forwarded to the permission helper,
 * and its grant path goes back into the camera request.
 */
package com.zenleza.mockup.transfer.freelancer.bank.b

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.LayoutResources
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.widget.ContainedButton

class BankAccountVerificationFragment : RoutedFragment() {

    override fun getLayoutId(): Int = LayoutResources.transferfreelancer_verification_bank_account

    /**
     * Both helpers are resolved once, when the fragment instance is constructed, so every callback
     * in this fragment uses the same resolved instances.
     */
    private val router = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
    private val permissionHelper = DependencyLocator.resolve(PermissionRequester::class.java, null, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setImmersive(true)

        view.findViewById<Toolbar>(ViewIds.toolbar).also {
            it.applyTopInsetAsPadding()
            it.setTitle(StringResources.transfer_verification_bank_account_title)
            it.setNavigationIcon(DrawableIds.ic_close_black)
            // Closing is handed to the activity's back handling; if the fragment is detached,
            // activity is null and the tap does nothing.
            it.setNavigationOnClickListener { activity?.onBackPressed() }
        }

        view.findViewById<ContainedButton>(ViewIds.upload_photo).setOnClickListener {

            val items = listOf(
                    PickerItem(
                            title = getString(StringResources.verification_take_photo),
                            iconRes = DrawableIds.ic_photo_camera),
                    PickerItem(
                            title = getString(StringResources.verification_address_sheet_from_device),
                            iconRes = DrawableIds.ic_upload)
            )
            val title = getString(StringResources.verification_address_documents_requirements_content)

            // The callback receives the chosen row's index. Index 0 is the first list entry (take
            // photo), and any other index, here only 1, opens file selection, so reordering the
            // list changes which action each row triggers.
            CustomBottomSheetDialog.show(items, title, childFragmentManager) {
                if (it == 0) {
                    requestCameraPermission()
                } else {
                    navigateToFileSelect()
                }
            }
        }
    }

    private fun requestCameraPermission() {
        // The lambda runs only as the helper's grant path. The scope id is read at that moment and
        // passed as the source screen id of the camera screen.
        permissionHelper.requestPermission(activity, 20000) {
            val sourceScreenId = getScopeNotNull().id.value

            activityRouter.navigateTo(router.getScreen(ScreenType.CAMERA_PROOF_OF_BANK_ACCOUNT, sourceScreenId))
        }
    }

    private fun navigateToFileSelect() {
        activityRouter.navigateTo(router.getScreen(ScreenType.SELECT_FILES_PROOF_OF_BANK_ACCOUNT, getScopeNotNull().id.value))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any request code go to the helper together with the activity, and
        // arrayOf(*permissions) copies them into a plain Array<String>. On a grant,
        // requestCameraPermission runs again with the same request code 20000, and this is the
        // only route from the system dialog back to camera navigation.
        permissionHelper.onRequestPermissionsResult(
                activity,
                requestCode,
                arrayOf(*permissions),
                grantResults,
                granted = {
                    requestCameraPermission()
                }
        )
    }
}
