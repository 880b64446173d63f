/*
 * Decides where the access-denied action button leads. When an extras bundle is given, a fragment
 * class name read from it is pushed as a Cicerone screen. The Router for that comes from the first
 * child of the fragment in android.R.id.content, or else from the activity as a RouterHolder.
 * Without extras, only FAIL_IDENTIFICATION for a business-client profile opens the web view screen
 * on the home page URL. That URL reaches the screen through a scope filled by ScreenConfigurator.
 * Any other input leads nowhere.
 */
package com.zenleza.mockup.accessdenied

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.navigation.RouterHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.bitmask.BitFlags
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment as TabContainerFragment
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class AccessDeniedRouter(
    private val userRepository: ProfileSource,
    private val screenFactory: ScreenFactory
) {

    /**
     * A non-null bundle always wins, so bitmaskError is ignored in that case.
     */
    fun navigate(activity: FragmentActivity, bitmaskError: Int?, extras: Bundle?) {
        if (extras!= null){
            forwardToFragment(extras, activity)
        } else {
            navigateIfEligible(activity, bitmaskError)
        }
    }

    private fun navigateIfEligible(activity: Activity?, bitmaskError: Int?) {
        // Only the identification reason (the business dialog) for a business client opens the
        // terms page. Every other case does nothing.
        if (bitmaskError == BitFlags.FAIL_IDENTIFICATION) {
            val profile = userRepository.profile
            Preconditions.requireNotNull(profile)
            if (profile!!.isBusinessClient) {
                openWebView(activity)
            }
        }
    }

    private fun forwardToFragment(bundle: Bundle?, activity: FragmentActivity) {
        // The value read here is used as a fragment class name; when it is null, nothing happens.
        val fragmentName =
            SingleBundle.fromBundle(bundle, String::class.java)
        if (fragmentName != null) {
            val accessDeniedFragment =
                activity.supportFragmentManager.findFragmentById(android.R.id.content)
            var navigator: Router? = null
            // Prefer the router of the first tab container, falling back to the activity's router
            val fragments = accessDeniedFragment?.childFragmentManager?.fragments
            if (fragments != null && fragments.isNotEmpty()) {
                val availableFragment = fragments.first()
                // The cast requires the first child to be a TabContainerFragment, and any other
                // type throws. Its navigator may still be null, which triggers the fallback below.
                navigator = (availableFragment as TabContainerFragment).navigator
            }
            if (navigator == null) {
                val holder: RouterHolder? = activity as? RouterHolder
                navigator = holder?.navigator
            }
            // If neither source gives a Router, the click ends here without navigating.
            navigator?.navigateTo(
                InstantiatedFragmentScreen( fragmentName, activity, bundle)
            )
        }
    }

    /**
     * The key is the class name, and the fragment is created by reflection from that name. It
     * receives the same bundle as its arguments, so the class needs a public no-argument
     * constructor.
     */
    private class InstantiatedFragmentScreen(
        private val fragmentName: String,
        private val activity: FragmentActivity,
        private val bundle: Bundle?
    ) : ru.terrakok.cicerone.android.support.SupportAppScreen() {
        override fun getScreenKey(): String = fragmentName
        override fun getFragment(): Fragment {
            return Fragment.instantiate(activity, fragmentName, bundle)
        }
    }

    /**
     * Requires the activity to implement RouterHolder. Only the new scope's id goes into the
     * bundle; the PageConfig itself sits in the scope.
     */
    private fun openWebView(activity: Activity?) {
        (activity as RouterHolder).navigator.navigateTo(
            screenFactory.getScreen(
                ScreenType.WEB_VIEW,
                createScope(block = ScreenConfigurator::configure).id.toBundle()
            )
        )
    }

    private object ScreenConfigurator {
        fun configure(scope: Scope) {
            val pageConfig = PageConfig(url = AppConfig.instance.homePageUrl)
            // The key is the TypeToken's string form, so a reader has to build it the same way
            // from PageConfig to find this value.
            scope.setValue(object : TypeToken<PageConfig>() {}.toString(), pageConfig)
        }
    }
}
