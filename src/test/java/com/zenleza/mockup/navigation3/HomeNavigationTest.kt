package com.zenleza.mockup.navigation3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's navigation from the signed-in home: each tab opens its root screen, the home's router shows a screen
 * forward only while home is resumed (commands wait), back returns to the tabs, and the router outlives a recreation.
 */
@RunWith(RobolectricTestRunner::class)
class HomeNavigationTest {

    @After
    fun tearDown() = SignedInApp.stop()

    /** The visible fragments under [fm], by class name, depth first. */
    private fun shown(fm: FragmentManager): List<String> =
        fm.fragments.filter { it.isVisible }.flatMap { f: Fragment -> listOf(f.javaClass.simpleName) + shown(f.childFragmentManager) }

    @Test
    fun tabsForwardAndBackFromHome() {
        val home = SignedInApp.start()
        ShownScreens.tap(home, "History")
        assertTrue(shown(home.supportFragmentManager).containsAll(listOf("TransactionNavFragment", "ReportFilterFragment")))
        ShownScreens.tap(home, "More")
        assertTrue(shown(home.supportFragmentManager).containsAll(listOf("MoreNavFragment", "SettingsFragment")))

        // A screen sent forward while home is paused waits for it to resume.
        val controller = SignedInApp.controller(home)
        controller.pause()
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.LICENSE_LIST))
        SignedInApp.idle()
        assertEquals(0, home.supportFragmentManager.backStackEntryCount)
        controller.resume()
        SignedInApp.idle()
        assertEquals(1, home.supportFragmentManager.backStackEntryCount)
        assertTrue("OpenSourceLicensesFragment" in shown(home.supportFragmentManager))

        home.onBackPressed()
        SignedInApp.idle()
        assertEquals(0, home.supportFragmentManager.backStackEntryCount)
        assertTrue(shown(home.supportFragmentManager).containsAll(listOf("MoreNavFragment", "SettingsFragment")))

        val router = home.navigator
        controller.recreate()
        assertSame(router, (controller.get() as BaseNavigationActivity).navigator)
        controller.pause().stop().destroy()
    }
}
