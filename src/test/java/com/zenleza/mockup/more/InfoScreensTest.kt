package com.zenleza.mockup.more

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.core.domain.model.common.RemoteConfig
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.more.R
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** About and certificates as the app's screen factory opens them: what they show and the screens they lead to. */
@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {

    private fun show(type: ScreenType): Pair<RecordingHostActivity, Fragment> {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val legacy = GsonUtils.gson.fromJson("{\"redesign_7_0\":false}", RemoteConfig::class.java)
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ConfigHolder::class.java, null, true, Factory {
                    object : ConfigHolder {
                        override fun reset() {}
                        override fun getConfig(): RemoteConfig = legacy
                    }
                })
                bind(ScreenFactory::class.java, null, true, Factory { RecordingHostActivity.namedScreens() })
            })
        }
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val fragment = (com.zenleza.mockup.ScreenFactory().getScreen(type, null) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    @Test
    fun aboutShowsTheVersionAndOpensThePolicyPageAndTheLicences() {
        val (host, fragment) = show(ScreenType.ABOUT)
        val view = fragment.requireView()

        assertEquals("Version 6.8.6", view.findViewById<TextView>(R.id.version).text.toString())
        view.findViewById<View>(R.id.policy).performClick()
        view.findViewById<View>(R.id.licence).performClick()
        assertEquals(listOf(ScreenType.WEB_VIEW, ScreenType.LICENSE_LIST), host.opened)
    }

    @Test
    fun certificatesLeadToTheMembershipApplication() {
        val (host, fragment) = show(ScreenType.CERTIFICATES)

        fragment.requireView().findViewById<View>(R.id.licence).performClick()
        assertEquals(listOf(ScreenType.CREATE_MEMBERSHIP), host.opened)
    }
}
