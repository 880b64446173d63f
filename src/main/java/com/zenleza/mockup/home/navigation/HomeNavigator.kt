/*
 * Defines a closed set of singleton launchers that each open the home screen through a
 * ScreenNavigator obtained from DependencyLocator. Each case passes the NavigationAction that
 * names its target inside home, or no action for plain home. Callers hold a HomeNavigator as a
 * FragmentLauncher and call launch with an activity. Every case funnels into openHome, which
 * always passes false as the navigator's second argument.
 */
package com.zenleza.mockup.home.navigation

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation.action.NavigationAction.*

sealed class HomeNavigator : FragmentLauncher {

    // Passes no action, so openHome forwards its null default.
    object OpenHome : HomeNavigator() {
        override fun launch(activity: FragmentActivity) {
            openHome(activity)
        }
    }

    object OpenHomeWithRating : HomeNavigator() {
        override fun launch(activity: FragmentActivity) {
            openHome(activity, HOME_WITH_RATING)
        }
    }

    object OpenSection : HomeNavigator() {
        override fun launch(activity: FragmentActivity) {
            openHome(activity, SECTION)
        }
    }

    object OpenSectionWithRating : HomeNavigator() {
        override fun launch(activity: FragmentActivity) {
            openHome(activity, SECTION_WITH_RATING)
        }
    }

    object OpenCardDetail : HomeNavigator() {
        override fun launch(activity: FragmentActivity) {
            openHome(activity, CARD_DETAIL)
        }
    }

    object OpenCardDetailWithRating : HomeNavigator() {
        override fun launch(activity: FragmentActivity) {
            openHome(activity, NavigationAction.CARD_DETAIL_WITH_RATING)
        }
    }

    object OpenTransferOutFromMenu : HomeNavigator() {
        override fun launch(activity: FragmentActivity) {
            openHome(activity, TRANSFER_OUT_FROM_MENU)
        }
    }

    object OpenTransferOutWithRating : HomeNavigator() {
        override fun launch(activity: FragmentActivity) {
            openHome(activity, TRANSFER_OUT_WITH_RATING)
        }
    }

    // Resolution waits until the first launch. Each case object has its own delegate, so the
    // locator is queried at most once per case.
    private val navigatorDelegate: Lazy<ScreenNavigator> = lazy { DependencyLocator.resolve(ScreenNavigator::class.java, null, null) }

    protected val navigator
        get() = navigatorDelegate.value


    protected fun openHome(context: Context, requestedAction: NavigationAction? = null) {
        navigator.openHome(context, false, requestedAction)
    }
}
