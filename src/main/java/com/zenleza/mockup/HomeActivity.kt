package com.zenleza.mockup

import android.content.Intent
import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessShortcutScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CustomerScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FavoritesScreen as AccessDeniedScreen
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.BaseNavigationActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import ru.terrakok.cicerone.Screen

/**
 * The activity reached after sign-in (ActivityClasses' receiver class): it hosts the tabs, opened for the
 * launch action its intent carries (ActivityStarter puts it in the intent's action, its extras in the bundle).
 */
class HomeActivity : BaseNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            navigator.newRootChain(*launchScreens(NavigationAction.fromAction(intent.action), intent.extras))
        }
    }

    /** The security SDK's screens, which the app starts over home only, answer here: enrolment 100, authorisation 200. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DependencyLocator.resolve(EnrollmentManager::class.java, null, null).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The screens a launch action opens, by its ScreenSwitchMap index: the tabs, which read their action from
     * their arguments (the home tab) and scope (the tab chosen, the More tab's support), and over them the screen
     * the sender means; the *_WITH_RATING actions add the rating screen. Any other action opens the tabs with
     * the extras.
     */
    private fun launchScreens(action: NavigationAction, extras: Bundle?): Array<Screen> {
        val screens = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
        fun tabs(tabAction: NavigationAction?, homeTabAction: NavigationAction? = tabAction): Screen = screens.getScreen(ScreenType.TABS_ROOT,
            createScope { tabAction?.let { put(object : TypeToken<NavigationAction>() {}.toString(), it) } }.id.toBundle()
                .also { ActionBundles.putAction(it, homeTabAction) })
        return when (ScreenSwitchMap.`$SwitchMap$com$epa$mockup$navigation$launch$LaunchAction`[action.ordinal]) {
            // SECTION and CARD_DETAIL go to the home tab, which opens HOME and over it the wallet's or the card's screen.
            1, 3 -> arrayOf(tabs(null, action))
            2 -> arrayOf(tabs(null, NavigationAction.SECTION), CustomerScreen())
            7 -> arrayOf(tabs(null, NavigationAction.CARD_DETAIL), CustomerScreen())
            6 -> arrayOf(tabs(null), CustomerScreen())
            5 -> arrayOf(tabs(action))
            // The Send tab (chosen from the scope) is the menu; the home tab's own TRANSFER_OUT_FROM_MENU route
            // would open the menu again without the command the Send tab binds for it.
            13 -> arrayOf(tabs(action, null))
            4 -> arrayOf(tabs(null), screens.getScreen(ScreenType.CONFIRM_PIN, (extras ?: Bundle()).also { ActionBundles.putAction(it, action) }))
            8 -> arrayOf(tabs(null), screens.getScreen(ScreenType.CHANGE_ACCOUNT_PASSWORD))
            9 -> arrayOf(tabs(null), BusinessShortcutScreen(extras))
            10, 11 -> arrayOf(tabs(NavigationAction.TICKET))
            12 -> arrayOf(AccessDeniedScreen(extras))
            14 -> arrayOf(tabs(NavigationAction.TRANSFER_OUT_FROM_MENU, null), CustomerScreen())
            else -> arrayOf(screens.getScreen(ScreenType.TABS_ROOT, extras))
        }
    }
}
