package mobi.evraren.garsavex.util

import android.app.NotificationManager
import android.content.Context
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.internal.ResubmissionContent
import com.garsavex.sdk.views.upload.UploadActivity
import mobi.evraren.garsavex.Defaults
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.data.SessionArguments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UploadNotificationTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val args = SessionArguments("invoke-1", "http://127.0.0.1:1/", "token-1", null, emptyMap(),
        Encryption(true), BrandingConfig(0xFF00FF00.toInt(), 7), false, null)
    private val content = ResubmissionContent(null, null, "Uploading your documents")

    private fun build(flags: FeatureFlags, branding: BrandingConfig) = NotificationFactory.buildUploadNotification(
        context, args, "token-1", flags, FlowSession("flow-1"), "PASSPORT", content, branding)

    /** The notification reopens the upload screen on a silent channel, in the host's colour and icon; each one gets its own intent. */
    @Test
    fun uploadNotificationReopensUploadScreen() {
        val first = build(FeatureFlags(), BrandingConfig(0xFF112233.toInt(), 7))
        val second = build(FeatureFlags(), BrandingConfig(0xFF112233.toInt(), 7))

        val channelId = context.getString(R.string.vrff_notification_channel_id_background_services)
        assertEquals(channelId, first.channelId)
        val manager = context.getSystemService(NotificationManager::class.java)
        assertEquals(NotificationManager.IMPORTANCE_NONE, manager.getNotificationChannel(channelId).importance)
        assertEquals("Uploading your documents", first.extras.getCharSequence("android.text").toString())
        assertEquals(0xFF112233.toInt(), first.color)
        assertEquals(7, first.smallIcon.resId)
        val opened = shadowOf(first.contentIntent).savedIntent
        assertEquals(UploadActivity::class.java.name, opened.component!!.className)
        assertNotEquals(shadowOf(first.contentIntent).requestCode, shadowOf(second.contentIntent).requestCode)
    }

    /** White-labelled, the SDK's own icon is not put on the notification; any other icon still is. */
    @Test
    fun whiteLabelLeavesOutTheSdkIcon() {
        val whiteLabel = FeatureFlags(isWhitelabelEnabled = true)
        assertEquals(null, build(whiteLabel, BrandingConfig(0, Defaults.NOTIFICATION_ICON)).smallIcon)
        assertEquals(9, build(whiteLabel, BrandingConfig(0, 9)).smallIcon.resId)
        assertEquals(Defaults.NOTIFICATION_ICON, build(FeatureFlags(), BrandingConfig(0, Defaults.NOTIFICATION_ICON)).smallIcon.resId)
    }
}
