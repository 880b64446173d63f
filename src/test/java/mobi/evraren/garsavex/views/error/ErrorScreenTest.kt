package mobi.evraren.garsavex.views.error

import android.view.View
import android.widget.TextView
import com.zenleza.mockup.SignedInApp
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.startSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorScreenTest {

    @After
    fun stop() = SignedInApp.stop()

    /**
     * From the launch intent, a session the bank does not know opens the error screen: it names the error, offers NFC
     * settings while NFC is off, and closing ends the flow with the error's code.
     */
    @Test
    fun anUnknownSessionShowsTheErrorAndEndsTheFlowWithItsCode() {
        val error = startSdk { SignedInApp.server.state().remove("verification.session.t-1") }
        assertEquals(ErrorActivity::class.java, error.javaClass)
        val message = error.findViewById<TextView>(R.id.vrff_error_message).text.toString()
        assertEquals(View.VISIBLE, error.findViewById<View>(R.id.vrff_error_nfc).visibility)

        SignedInApp.click(error, "vrff_error_close")
        assertTrue(error.isFinishing)
        assertEquals(error.getString(R.string.vrff_error_message, shadowOf(error).resultCode), message)
        assertFalse(shadowOf(error).resultIntent.getBooleanExtra("success", true))
    }
}
