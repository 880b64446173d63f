/*
 * Blocks opening a component when the resolver maps its name to a positive string resource id. In
 * that case check shows that id in an AccessDeniedDialog and returns false; otherwise it returns
 * true.
 */
package com.zenleza.mockup.uiaccess

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.StringIdResolver
import com.zenleza.mockup.accessdenied.AccessDeniedDialog
import com.zenleza.mockup.bitmask.FragmentCheck

class UiAccessGate(
        private val uiAccessResolver: StringIdResolver
) : FragmentCheck {

    override fun check(activity: FragmentActivity, componentName: String): Boolean {
        val resourceId = uiAccessResolver.getResourceId(componentName)
        return if (resourceId > 0) {
            AccessDeniedDialog.showById(resourceId, activity)
            false
        }
        else true
    }
}
