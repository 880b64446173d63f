package com.zenleza.mockup.g1.webview

import android.webkit.WebView
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.bank.HomeEndpoints

/**
 * The in-app web page (WEB_VIEW) from home: More, Information, Tariffs opens the bank's tariffs page under
 * its title, and back with no page history leaves it for the list it came from.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageFromHomeTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun theTariffsOpenInTheInAppPageAndBackLeavesIt() {
        val home = SignedInApp.start { it.state()[HomeEndpoints.MEMBER_TERMS] = 2 }
        SignedInApp.clickText(home, "More")
        SignedInApp.clickText(home, "Information")
        SignedInApp.clickText(home, "Tariffs")

        val page = SignedInApp.view(home, "web_view") as WebView
        assertEquals("http://localhost/tariffs", shadowOf(page).lastLoadedUrl)
        assertEquals(listOf("Tariffs"), SignedInApp.texts(home))
        home.onBackPressed()
        SignedInApp.await("the information list again") { SignedInApp.texts(home).containsAll(listOf("Information", "Tariffs")) }
    }
}
