package com.zenleza.mockup.g1.webview

import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router

/** The in-app web page: it opens its URL under its title, and back with no page history leaves through the router. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    class CountingRouter : Router() {
        var exits = 0
        override fun exit() {
            exits++
        }
    }

    class Host : AppCompatActivity(), ScreenNavigatorHolder {
        override val navigator = CountingRouter()
    }

    @Test
    fun pageOpensItsUrlUnderItsTitleAndBackLeavesThroughTheRouter() {
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(WebViewClient::class.java, null, true, SingletonProvider(true) { WebViewClient() })
            })
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val container = WebContainerFragment.create("https://bank.test/fees", "Fees")
        container.show(host.supportFragmentManager, "web")
        shadowOf(Looper.getMainLooper()).idle()

        val page = container.childFragmentManager.fragments.single() as WebFragment
        val web = page.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals("https://bank.test/fees", shadowOf(web).lastLoadedUrl)
        assertEquals("Fees", page.requireView().findViewById<Toolbar>(R.id.toolbar).title)

        assertTrue(page.handleBackPress())
        assertEquals(1, host.navigator.exits)
    }
}
