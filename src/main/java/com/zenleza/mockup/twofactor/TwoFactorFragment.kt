/*
 * Hosts the two-factor flow in a full-size FragmentContainerView and chooses which screen becomes
 * the root of its navigator. The containerId override is set on the view built in onCreateView,
 * before onViewCreated issues a newRootScreen. On a fresh first start the arguments choose between
 * the landing and the manager screen. On any later view creation a dialog kept in the
 * ServiceLocator is restored instead.
 */
package com.zenleza.mockup.twofactor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.AccessControlledDialog
import com.zenleza.mockup.navigation3.BaseNavigationFragment

class TwoFactorFragment : BaseNavigationFragment() {

    /**
     * Generated once per fragment instance, so a rebuilt view gets the same id while the instance
     * lives.
     */
    override val containerId = View.generateViewId()
    private val stateHolder: ServiceLocator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
    private val screenFactory: ScreenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
    /**
     * True only until the first root screen is chosen. It survives a rebuilt view but not a new
     * instance, and savedInstanceState covers the new-instance case.
     */
    private var firstLaunch = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = context
        Preconditions.checkNotNull(context)
        return FragmentContainerView(context!!).also { layout ->
            layout.id = containerId
            layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved state or an earlier run means the flow has already started, so the initial
        // screen is not pushed again. Only a dialog found under 105 is set as root, and if there
        // is none the navigator is left untouched.
        if (savedInstanceState != null || !firstLaunch) {
            val dialog = stateHolder.resolve(105) as AccessControlledDialog?
            if (dialog != null) {
                navigator.newRootScreen(dialog)
            }
        } else {
            firstLaunch = false
            // Only OPEN_TWO_FACTOR_WITH_LANDING opens the landing screen; any other result from
            // fromBundle opens the manager.
            if (ActionBundles.fromBundle(arguments) == NavigationAction.OPEN_TWO_FACTOR_WITH_LANDING) {
                navigator.newRootScreen(screenFactory.getScreen(ScreenType.TWO_FACTOR_LANDING))
            } else {
                navigator.newRootScreen(screenFactory.getScreen(ScreenType.TWO_FACTOR_MANAGER))
            }
        }
    }
}
