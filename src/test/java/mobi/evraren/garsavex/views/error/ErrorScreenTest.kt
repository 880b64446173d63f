package mobi.evraren.garsavex.views.error

import android.view.View
import android.widget.TextView
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowSession
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Encryption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorScreenTest {

    /** The error screen names the error, offers NFC settings while NFC is off, and closing ends the flow with the error's code. */
    @Test
    fun errorScreenShowsCodeAndEndsFlowWithIt() {
        val args = SessionArguments("invoke-1", "http://127.0.0.1:1/", "token-1", null, emptyMap(),
            Encryption(true), BrandingConfig(0xFF00FF00.toInt(), 7), false, null)
        val intent = ErrorActivity.createIntent(RuntimeEnvironment.getApplication(), 27, args, "uuid-1",
            FeatureFlags(), FlowSession("flow-1"), null)
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()

        assertTrue(activity.findViewById<TextView>(R.id.vrff_error_message).text.contains("27"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vrff_error_nfc).visibility)

        activity.findViewById<View>(R.id.vrff_error_close).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(27, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("success", true))
        assertEquals(FlowSession("flow-1"), shadowOf(activity).resultIntent.getParcelableExtra<FlowSession>("EXTRA_FLOW_SESSION"))
    }
}
