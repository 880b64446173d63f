package com.zenleza.mockup.dashboard.tabs

import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A card tapped on home opens the dashboard with the CARD_DETAIL action: the home tab with the card's
 * screen above home, back returns to home (the tabs, badges and back from a tab are DashboardTest's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DashboardTabsTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun cardDetailOpensTheHomeTabWithTheCardAboveHome() {
        val home = SignedInApp.start {
            SignedInApp.demo().cards += mutableMapOf<String, Any>("id" to "5100000000001234", "cardIdentity" to "card-1",
                "displayString" to "5100 **** **** 1234", "cardCurrency" to "USD", "state" to "Active", "balance" to 10.0)
        }
        SignedInApp.click(home, "first_card_container")
        SignedInApp.view(home, "block")
        assertEquals(listOf("CardScreenFragment"), tabScreens(home))
        home.onBackPressed()
        SignedInApp.idle()
        assertEquals(listOf("ScreenBuilder"), tabScreens(home))
        SignedInApp.view(home, "first_card_container")
        val menu = SignedInApp.view(home, "bottom_menu") as BottomNavigationView
        assertTrue(menu.menu.findItem(SignedInApp.id(home, "tab_products")).isChecked)
    }

    /** The screens shown in the home tab's container. */
    private fun tabScreens(home: FragmentActivity) = SignedInApp.fragments(home)
        .filter { it.parentFragment is BaseNavigationFragment && it.isVisible }.map { it.javaClass.simpleName }
}
