/*
 * Builds access-denied screens for a positive reason code and maps component names to resource ids
 * through the injected resolver.
 */
package com.zenleza.mockup.session2

import androidx.fragment.app.Fragment

import com.zenleza.mockup.contracts.FragmentFactory2
import com.zenleza.mockup.contracts.StringIdResolver
import com.zenleza.mockup.feature.access.rules.UiAccessDialogFactory
import com.zenleza.mockup.accessdenied.AccessDeniedDialog
import com.zenleza.mockup.accessdenied.AccessDeniedFragment

class UiFragmentFactory(private val uiAccessResolver: StringIdResolver) : FragmentFactory2 {

    override fun createFragment(reason: Int): Fragment {
        // check throws IllegalStateException for zero or negative reasons; the fragment gets the
        // dialog info built for that reason as its arguments, while the dialog takes the raw
        // reason.
        kotlin.check(reason > 0)
        val dialogInfo = UiAccessDialogFactory.instance.createDialogInfo(reason)
        return AccessDeniedFragment.newInstance(dialogInfo.toBundle())
    }

    override fun createDialogFragment(reason: Int): androidx.fragment.app.DialogFragment {
        kotlin.check(reason > 0)
        return AccessDeniedDialog.newInstance(reason)
    }

    override fun getIdByName(componentName: String): Int = uiAccessResolver.getResourceId(componentName)

}
