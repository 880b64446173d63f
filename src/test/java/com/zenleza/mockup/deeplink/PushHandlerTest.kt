package com.zenleza.mockup.deeplink

import android.content.Intent
import com.google.gson.Gson
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.deeplink.handler.HandlerFactory
import com.zenleza.mockup.deeplink.model.GcmMessage
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A tapped push, with the app's own navigator and activity tracker: its "intent.screen" picks the handler, which opens
 * from the current activity while the app runs (the support push's tap runs in PushMessagingTest). The tracker holds
 * its activity weakly, so a closed app is one whose activities are collected: not driven here.
 */
@RunWith(RobolectricTestRunner::class)
class PushHandlerTest {

    @After
    fun stop() = SignedInApp.stop()

    private fun handler(json: String) = HandlerFactory.createHandler(Gson().fromJson(json, GcmMessage::class.java),
        DependencyLocator.get(ScreenNavigator::class.java, null, null), DependencyLocator.get(ActivityTracker::class.java, null, null))

    @Test
    fun theDashboardOpensFromTheCurrentActivityAndAnUnknownScreenHasNoHandler() {
        val app = RuntimeEnvironment.getApplication()
        val main = SignedInApp.launch()
        handler("""{"intent":{"screen":"dashboard"}}""")!!.handle(app)
        val dashboard = shadowOf(main).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, dashboard.flags)
        assertNull(dashboard.action)

        assertNull(handler("""{"intent":{"screen":"unknown"}}"""))
        assertNull(handler("""{"notification":{"title":"t","body":"b"}}"""))
    }
}
