/*
 * Shows the bind-account bottom sheet in the fragment's child fragment manager, tagged with the
 * dialog's class name.
 */
package com.zenleza.mockup.transfer.freelancer.list.bindaccount

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class BindAccountBottomSheetLauncher(private val fragment: Fragment) {

    fun show(arguments: Bundle?) {
        val tag = BindAccountBottomSheetDialog::class.java.name

        // While one is registered, later calls do nothing and their arguments are dropped.
        if (fragment.childFragmentManager.findFragmentByTag(tag) == null) {
            val dialog = BindAccountBottomSheetDialog()
            dialog.arguments = arguments
            dialog.show(fragment.childFragmentManager, tag)

        }
    }
}
