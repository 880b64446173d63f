package com.zenleza.mockup.sca

import android.app.Activity
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.sca.okay.ui.confirmation.ScaConfirmationLinkingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The linking confirmation the SCA enrolment opens on home's router (the app's screen factory gives its activity):
 * confirming hands the enroller's key a yes and closes, leaving by back a no.
 */
@RunWith(RobolectricTestRunner::class)
class ScaLinkingConfirmationTest {

    @After
    fun tearDown() = SignedInApp.stop()

    private fun open(home: HomeActivity): Activity {
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.SCA_LINKING_CONFIRMATION, null))
        return SignedInApp.next(home).also { assertTrue(it is ScaConfirmationLinkingActivity) }
    }

    @Test
    fun confirmingAgreesAndBackDeclines() {
        val home = SignedInApp.start()
        val answers = mutableListOf<Boolean>()
        val answered = DependencyLocator.resolve(ServiceLocator::class.java).provider<Boolean>(ServiceLocator.linkingConfirmationKey()).subscribe { answers += it }

        val confirmed = open(home)
        SignedInApp.click(confirmed, "confirm")
        assertTrue(confirmed.isFinishing)
        // Home comes back to the front as the confirmation closes.
        SignedInApp.controller(home).restart().resume()

        val declined = open(home)
        declined.onBackPressed()
        assertTrue(declined.isFinishing)
        answered.dispose()
        assertEquals(listOf(true, false), answers)
    }
}
