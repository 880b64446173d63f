package com.garsavex.sdk.views.upload

import android.os.Looper
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.internal.SessionLifecycle
import com.garsavex.sdk.internal.UploadRequest
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.service.GarsavexStatusUpdatesService
import mobi.evraren.garsavex.util.Encryption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.VerificationEndpoints
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploadScreenTest {
    private val server = BankServer.start()

    @After
    fun stop() = server.stop()

    /** The upload screen sends the flow's captures, sets the session submitted and tells the host's status service. */
    @Test
    fun uploadsCapturesAndSubmits() {
        VerificationEndpoints.openSession(server, "s-2", "started")
        val args = SessionArguments("i", server.baseUrl(), "s-2", null, null, Encryption(false), BrandingConfig(0, 0), false, null)
        SessionLifecycle.reset()
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "front.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val session = FlowSession("v-2").apply { uploadQueue.enqueue(UploadRequest("v-2", photo, "document_front", true)) }
        val intent = UploadActivity.createIntent(RuntimeEnvironment.getApplication(), args, "s-2", FeatureFlags(), session, "PASSPORT")
        Robolectric.buildActivity(UploadActivity::class.java, intent).setup()

        val end = System.currentTimeMillis() + 5000
        while (GarsavexStatusUpdatesService.lastStatus != 102 to "s-2" && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(102 to "s-2", GarsavexStatusUpdatesService.lastStatus)
        @Suppress("UNCHECKED_CAST")
        val stored = server.state()["verification.session.s-2"] as Map<String, Any>
        assertEquals(mapOf("document_front" to 64), stored["media"])
        assertEquals("submitted", stored["status"])
    }
}
