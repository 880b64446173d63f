package mobi.evraren.garsavex.views.camera

import android.view.SurfaceView
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.CaptureResult
import com.garsavex.sdk.internal.EventLog
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.internal.MrzInfo
import com.garsavex.sdk.internal.SessionLifecycle
import com.garsavex.sdk.internal.StepConfig.TAKE_PHOTO_OF_PASSPORT
import com.garsavex.sdk.internal.StepConfig.TAKE_PORTRAIT_WITH_PASSPORT
import com.garsavex.sdk.internal.UploadRequest
import com.garsavex.sdk.views.upload.UploadActivity
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.button
import mobi.evraren.garsavex.data.AuthenticationFlow
import mobi.evraren.garsavex.data.FlowStep
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.find
import mobi.evraren.garsavex.util.Encryption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CaptureStepsTest {
    private val calls = mutableListOf<String>()
    private val analytics = EventLog()

    private fun presenter(flags: FeatureFlags): Pair<CapturePresenterImpl, FlowSession> {
        val session = FlowSession("v-1", AuthenticationFlow(listOf(TAKE_PHOTO_OF_PASSPORT, TAKE_PORTRAIT_WITH_PASSPORT)))
        val view = Proxy.newProxyInstance(CameraView2::class.java.classLoader, arrayOf(CameraView2::class.java)) { _, m, a ->
            calls += m.name + (a?.joinToString(",", "(", ")") { (it as? FlowStep)?.step?.name ?: (it as? File)?.name ?: it.toString() } ?: "")
            null
        } as CameraView2
        return CapturePresenterImpl(view, CaptureModelImpl(flags, session, MrzInfo.empty(), "aux", "en"), analytics, flags) to session
    }

    /** Previews stop at the attempt limit and the step is skipped; a retake drops the step's queued photos and marks later previews as retakes. */
    @Test
    fun attemptLimitAndRetake() {
        val (presenter, session) = presenter(FeatureFlags(maxCaptureAttempts = 1))
        val file = File.createTempFile("front", ".jpg")
        presenter.start()
        session.uploadQueue.enqueue(UploadRequest("v-1", file, session.contextForActiveStepFirstPhoto, true))
        presenter.handleResult(CaptureResult.Retake(true))
        presenter.onPreviewCaptured(file, 7, "en")
        presenter.onPreviewCaptured(file, 8, "en")
        assertEquals(listOf("showStepInstructions(TAKE_PHOTO_OF_PASSPORT)", "resetCapture", "showPreview(${file.name},7,true,en)",
            "resetCapture", "showStepInstructions(TAKE_PORTRAIT_WITH_PASSPORT)"), calls)
        assertEquals(emptyList<UploadRequest>(), session.uploadQueue.getRetryableUploads())
    }

    /** The capture screen shows the step's instructions, then the camera; its photo is queued under the step and, the last step done, handed on to the upload screen. */
    @Test
    fun captureScreenHandsPhotoToUpload() {
        ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo())
        SessionLifecycle.reset()
        val args = SessionArguments("i", "http://127.0.0.1:1/", "t-1", null, null, Encryption(false), BrandingConfig(0, 0), false, null)
        val intent = FlowActivity.createIntent(RuntimeEnvironment.getApplication(), args, "t-1", FeatureFlags(isFaceEnabled = false), "PASSPORT", listOf(TAKE_PHOTO_OF_PASSPORT))
        val screen = Robolectric.buildActivity(FlowActivity::class.java, intent).setup().get()
        screen.button(screen.getString(R.string.vrff_continue))!!.performClick()
        val surface = screen.window.decorView.find { it is SurfaceView } as SurfaceView
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        screen.button(screen.getString(R.string.vrff_take_photo))!!.performClick()

        val upload = shadowOf(screen).nextStartedActivity
        assertEquals(UploadActivity::class.java.name, upload.component!!.className)
        val session = upload.getParcelableExtra<FlowSession>("mobi.evraren.garsavex.views.upload.EXTRA_FLOW_SESSION")!!
        assertEquals(listOf("take_photo_of_passport"), session.uploadQueue.getRetryableUploads().map { it.context })
        assertTrue(screen.isFinishing)
    }
}
