/*
 * Builds the dialog's fragment from a class name, which must name a Fragment subclass that has a
 * public no-argument constructor.
 */
package com.zenleza.mockup.transfer.common.confirmation

import androidx.fragment.app.Fragment
import com.zenleza.mockup.core.utils.appContext
import com.zenleza.mockup.navigation3.AccessControlledDialog

class ConfirmationFragmentFactory(private val fragmentName: String) : AccessControlledDialog() {
    override fun createFragment(): Fragment {
        return Fragment.instantiate(appContext(), fragmentName)
    }
}
