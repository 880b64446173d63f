/*
 * Sealed access-controlled dialog whose FragmentScreen variant builds a new
 * VerificationParentFragment on every createFragment call.
 */
package com.zenleza.mockup.verification.parent

import androidx.fragment.app.Fragment
import com.zenleza.mockup.navigation3.AccessControlledDialog

sealed class ParentScreen: AccessControlledDialog() {

    class FragmentScreen() : ParentScreen() {
        override fun createFragment(): Fragment = VerificationParentFragment()
    }

}
