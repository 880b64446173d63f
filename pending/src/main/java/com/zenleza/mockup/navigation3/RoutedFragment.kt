package com.zenleza.mockup.navigation3

import androidx.fragment.app.Fragment
import androidx.fragment.app.v_2
import com.zenleza.mockup.base.BaseFragment3
import com.zenleza.mockup.scope.closeScope
import com.zenleza.mockup.scope.getScopeOrNull
import u.a.a.f_2
import u.a.a.g_2

abstract class RoutedFragment : BaseFragment3() {

    private val activityRouterLazy = lazy {
        // Throws IllegalStateException on first access if the host activity does not implement
        // RouterHolder.
        check(activity is RouterHolder) { "Activity must implement RouterHolder" }
        (activity as RouterHolder).navigator
    }
    val activityRouter: f_2 get() = activityRouterLazy.value

    private val parentRouterLazy = lazy { resolveParentRouter(this) }
    open val parentRouter: f_2 get() = parentRouterLazy.value

    /**
     * Walks up parent fragments to the nearest RouterHolder, falling back to the activity router
     * at the top.
     */
    private fun resolveParentRouter(fragment: Fragment): f_2 {
        val parentFragment = fragment.parentFragment
        return if (parentFragment != null) {
            if (parentFragment is RouterHolder) parentFragment.navigator
            else resolveParentRouter(parentFragment)
        } else {
            activityRouter
        }
    }

    open fun shouldReleaseOnDestroy(): Boolean = false

    open fun releaseScopedController() {
        // Subclasses opt in; by default the scope is kept.
        if (!shouldReleaseOnDestroy()) return

        getScopeOrNull(this)?.let { closeScope(it) }
    }

    open val navigationListener: ((v_2, g_2) -> Unit)? = null

    override fun onDestroy() {
        super.onDestroy()
        // Release unless the activity is only being recreated for a configuration change
        if (activity?.isChangingConfigurations == false || activity?.isFinishing == true) {
            releaseScopedController()
        }
    }
}
