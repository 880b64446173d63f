package mobi.evraren.garsavex.views.camera

import com.garsavex.sdk.internal.FlowListener
import com.garsavex.sdk.internal.StepConfig
import com.zenleza.mockup.SignedInApp
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.openCapture
import mobi.evraren.garsavex.readyCamera
import mobi.evraren.garsavex.startSdk
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CaptureStepsTest {
    @After
    fun stop() = SignedInApp.stop()

    /**
     * A recorded capture is shown back with a retake; at the session's attempt limit (one) the next recording is not
     * shown back and the next step's instructions follow. The camera stand-in records no video on this host: the
     * recordings reach the capture screen as the camera's listener hands them on.
     */
    @Test
    fun retakeThenAttemptLimit() {
        val capture = startSdk { it["featureFlags"] = mapOf("maxCaptureAttempts" to 1) }.openCapture()
        SignedInApp.clickText(capture, capture.getString(R.string.vrff_continue))
        capture.readyCamera()
        val video = File(capture.cacheDir, "capture.mp4").apply { writeBytes(ByteArray(64)) }
        (capture as FlowListener).onVideoCaptured(video, 7, "video/mp4")
        SignedInApp.text(capture, StepConfig.TAKE_PHOTO_OF_PASSPORT.name)
        SignedInApp.clickText(capture, capture.getString(R.string.vrff_retake))
        SignedInApp.text(capture, capture.getString(R.string.vrff_take_photo))
        assertFalse(capture.getString(R.string.vrff_retake) in SignedInApp.texts(capture))

        (capture as FlowListener).onVideoCaptured(video, 8, "video/mp4")
        SignedInApp.text(capture, capture.getString(R.string.vrff_instructions, StepConfig.TAKE_PORTRAIT.name))
        assertFalse(capture.getString(R.string.vrff_retake) in SignedInApp.texts(capture))
    }
}
