package com.zenleza.mockup.twofactor

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.KeyFactory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The two-factor host opens the landing when it is asked to, else the manager, in its own container. */
@RunWith(RobolectricTestRunner::class)
class TwoFactorFragmentTest {

    class Shown(val type: ScreenType) : SupportAppScreen() {
        override fun getFragment(): Fragment = Fragment()
    }

    private val kept = DependencyRegistry.resolve(KeyFactory.createKey(ScreenFactory::class.java, null))
    private val asked = mutableListOf<ScreenType>()

    @After
    fun tearDown() = DependencyRegistry.register(kept.key, Dependency(kept.key, true, kept.provider))

    private fun host(action: NavigationAction?): TwoFactorFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TwoFactorFragment().apply { arguments = action?.let { ActionBundles.toBundle(it) } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun opensTheLandingWhenAskedElseTheManager() {
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) {
                    ScreenFactory { type, _: android.os.Bundle? -> Shown(type).also { asked += type } }
                })
            })
        }
        val landing = host(NavigationAction.OPEN_TWO_FACTOR_WITH_LANDING)
        host(null)

        assertEquals(listOf(ScreenType.TWO_FACTOR_LANDING, ScreenType.TWO_FACTOR_MANAGER), asked)
        assertTrue(landing.childFragmentManager.findFragmentById(landing.containerId) != null)
    }
}
