package com.zenleza.mockup.messaging

import android.app.NotificationManager
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.di.DependencyLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notification gate reads the channel that the app's start creates under the configured locale. */
@RunWith(RobolectricTestRunner::class)
class NotificationChannelGateTest {

    @Test
    fun theStartCreatesTheChannelAndTheGateFollowsTheUsersSwitches() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val gate = DependencyLocator.resolve(Gate::class.java, null, null)

        val channel = manager.getNotificationChannel(AppConfig.instance.defaultChannel)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertTrue(gate.isAllowed(context))

        // The user turns the app's channel off in the system settings.
        channel.importance = NotificationManager.IMPORTANCE_NONE
        assertFalse(gate.isAllowed(context))

        channel.importance = NotificationManager.IMPORTANCE_HIGH
        shadowOf(manager).setNotificationsEnabled(false)
        assertFalse(gate.isAllowed(context))
    }
}
