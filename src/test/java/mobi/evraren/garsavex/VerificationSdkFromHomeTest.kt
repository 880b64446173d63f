package mobi.evraren.garsavex

import android.Manifest
import com.google.gson.JsonObject
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.views.finished.FinishedActivity
import com.garsavex.sdk.views.upload.UploadActivity
import mobi.evraren.garsavex.views.sessionstart.SessionStartActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import stubs.bank.BankServer
import stubs.bank.VerificationEndpoints
import stubs.bank.PhoneResetEndpoints
import stubs.bank.CoreEndpoints

/** The identity-verification SDK as the app starts it from the verification's identity proof. */
@RunWith(RobolectricTestRunner::class)
class VerificationSdkFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    private fun field(name: String, valid: Boolean, extra: (JsonObject) -> Unit = {}) = JsonObject().apply {
        addProperty("name", name)
        addProperty("label", "I agree")
        addProperty("description", "My face is checked against my document")
        addProperty("visible", true)
        addProperty("processing", false)
        addProperty("valid", valid)
        addProperty("editable", true)
        addProperty("isRequired", true)
        addProperty("hasValue", false)
        extra(this)
    }

    @Suppress("UNCHECKED_CAST")
    private fun session() = SignedInApp.server.state()["verification.session.t-1"] as Map<String, Any>

    private fun prepare(server: BankServer) {
        VerificationEndpoints.openSession(server, "t-1", "created")
        // The client's phone is confirmed: the verification starts at its identity proof.
        @Suppress("UNCHECKED_CAST")
        (server.state().getOrPut(PhoneResetEndpoints.PHONES) { java.util.concurrent.ConcurrentHashMap<String, String>() } as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "+15550100100"
        server.state()["verification.v3"] = linkedMapOf<String, Any>("id" to "v-1", "status" to "Draft", "fields" to linkedMapOf(
            "biometricalAgreement" to field("biometricalAgreement", false),
            "garsavexSession" to field("garsavexSession", true) { it.addProperty("garsavexSessionUrl", server.baseUrl() + "v1/sessions/t-1") }))
    }

    /**
     * From home, the verification's identity proof: the terms ticked, "Continue" starts the SDK with the session the bank
     * made; the session starts, the intro's start (camera and microphone allowed) opens the countries, Estonia its
     * documents, the passport the capture, whose two steps (the passport, the portrait) are photographed and handed to
     * the upload screen, which sends both to the session, submits it and opens the finished screen (its "Done" back to
     * the app: VerificationIdentityProofFromHomeTest).
     */
    @Test
    fun identityProofRunsTheSdkFromHome() {
        ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo())
        val home = SignedInApp.start(::prepare)
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.VERIFICATION_MAIN))
        SignedInApp.idle()
        SignedInApp.clickText(home, "I agree")
        SignedInApp.clickText(home, "Continue")
        val start = SignedInApp.next(home)
        assertEquals(SessionStartActivity::class.java, start.javaClass)
        val intro = SignedInApp.next(start)
        assertEquals("started", session()["status"])

        shadowOf(intro.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        SignedInApp.clickText(intro, intro.getString(R.string.vrff_start))
        val country = SignedInApp.next(intro)
        SignedInApp.clickText(country, "Estonia")
        val document = SignedInApp.next(country)
        SignedInApp.clickText(document, "PASSPORT")
        val capture = SignedInApp.next(document)
        assertEquals("PASSPORT", session()["document"])

        // Each step shows its instructions, then the camera, whose photo the user takes.
        capture.takePhotos(2)
        SignedInApp.await("the upload started") { shadowOf(capture).peekNextStartedActivity() != null }
        val captured = shadowOf(capture).peekNextStartedActivity().getParcelableExtra<FlowSession>("mobi.evraren.garsavex.views.upload.EXTRA_FLOW_SESSION")!!
        val photos = captured.uploadQueue.getRetryableUploads()
        assertEquals(listOf("take_photo_of_passport", "take_portrait"), photos.map { it.context })
        // Robolectric's camera hands its pictures over empty: the files get the bytes a device's camera would have saved.
        photos.forEach { it.file.writeBytes(ByteArray(64) { i -> i.toByte() }) }

        val upload = SignedInApp.next(capture)
        assertEquals(UploadActivity::class.java, upload.javaClass)
        SignedInApp.await("the session submitted") { session()["status"] == "submitted" }
        assertEquals(mapOf("take_photo_of_passport" to 64, "take_portrait" to 64), session()["media"])
        assertEquals(FinishedActivity::class.java, SignedInApp.next(upload).javaClass)
    }
}
