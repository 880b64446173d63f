/*
 * Shows the constraint bottom sheet as a child of the given fragment and passes the arguments
 * through. It does nothing if a sheet with the class-name tag is already attached, so repeated
 * calls don't stack sheets.
 */
package com.zenleza.mockup.payments.constraint

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.contracts.FragmentInitializer

class ConstraintSheetLauncher : FragmentInitializer {
    override fun initializeFragment(fragment: Fragment, arguments: Bundle?) {
        val tag = ConstraintBottomSheetFragment::class.java.name
        val bsFragment = fragment.childFragmentManager.findFragmentByTag(tag)
        if (bsFragment == null) {
            val bottomSheet = ConstraintBottomSheetFragment()
            bottomSheet.arguments = arguments
            bottomSheet.show(fragment.childFragmentManager, tag)
        }
    }
}
