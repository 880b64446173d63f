package com.zenleza.mockup.navigation3

import com.zenleza.mockup.mvp.navigation.RouterHolder
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zenleza.mockup.base.BaseFragment3
import com.zenleza.mockup.scope.destroyScope
import com.zenleza.mockup.scope.getScopeOrNull
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

abstract class RoutedFragment : BaseFragment3() {

    private val activityRouterLazy = lazy {
        // Throws IllegalStateException on first access if the host activity does not implement
        // RouterHolder.
        check(activity is RouterHolder) { "Activity must implement RouterHolder" }
        (activity as RouterHolder).navigator
    }
    val activityRouter: Router @JvmName("activityRouterValue") get() = activityRouterLazy.value

    /** The activity's router under the getter name some subclasses call it by. */
    fun getActivityRouter(): Router = activityRouter

    private val parentRouterLazy = lazy { resolveParentRouter(this) }
    open val parentRouter: Router get() = parentRouterLazy.value

    /**
     * Walks up parent fragments to the nearest RouterHolder, falling back to the activity router
     * at the top.
     */
    private fun resolveParentRouter(fragment: Fragment): Router {
        val parentFragment = fragment.parentFragment
        return if (parentFragment != null) {
            if (parentFragment is RouterHolder) parentFragment.navigator
            else resolveParentRouter(parentFragment)
        } else {
            activityRouter
        }
    }

    private var bottomBarHidden = false

    /**
     * Shows or hides the tabs' bottom menu around this screen (where there is none nothing changes);
     * a menu hidden here is shown again when this screen's view goes.
     */
    fun setBottomBarVisible(visible: Boolean) {
        bottomBarHidden = !visible
        activity?.findViewById<View>(com.zenleza.mockup.R.id.bottom_menu)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        if (bottomBarHidden) setBottomBarVisible(true)
        super.onDestroyView()
    }

    open fun shouldReleaseOnDestroy(): Boolean = false

    open fun releaseScopedController() {
        // Subclasses opt in; by default the scope is kept.
        if (!shouldReleaseOnDestroy()) return

        getScopeOrNull()?.destroyScope()
    }

    open val navigationListener: ((FragmentTransaction, Screen) -> Unit)? = null

    override fun onDestroy() {
        super.onDestroy()
        // Release unless the activity is only being recreated for a configuration change
        if (activity?.isChangingConfigurations == false || activity?.isFinishing == true) {
            releaseScopedController()
        }
    }
}
