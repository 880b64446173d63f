package com.zenleza.mockup.sca

import android.os.Looper
import android.view.View
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.KeyFactory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.sca.okay.ui.confirmation.ScaConfirmationLinkingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The linking confirmation the SCA enrolment opens (the app's screen factory gives its activity):
 * confirming hands the enroller's key a yes and closes, leaving by back a no.
 */
@RunWith(RobolectricTestRunner::class)
class ScaLinkingConfirmationTest {

    private val kept = DependencyRegistry.resolve(KeyFactory.createKey(ServiceLocator::class.java, null))

    @Before
    fun setUp() {
        // As the app module binds it (an earlier test may have left a stand-in that keeps nothing).
        DiBootstrap.initDi { loadModules(ModuleFactory.createModule { bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() }) }) }
    }

    @After
    fun tearDown() = DependencyRegistry.register(kept.key, Dependency(kept.key, true, kept.provider))

    private fun open(): ScaConfirmationLinkingActivity {
        val screen = com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.SCA_LINKING_CONFIRMATION, null) as SupportAppScreen
        val intent = screen.getActivityIntent(RuntimeEnvironment.getApplication())!!
        return Robolectric.buildActivity(ScaConfirmationLinkingActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun confirmingAgreesAndBackDeclines() {
        val answers = mutableListOf<Boolean>()
        DependencyLocator.resolve(ServiceLocator::class.java).provider<Boolean>(ServiceLocator.linkingConfirmationKey()).subscribe { answers += it }

        val confirmed = open()
        confirmed.findViewById<View>(R.id.confirm).performClick()
        assertTrue(confirmed.isFinishing)

        val declined = open()
        declined.onBackPressed()
        assertTrue(declined.isFinishing)
        assertEquals(listOf(true, false), answers)
    }
}
