package com.garsavex.sdk.views.upload

import com.zenleza.mockup.SignedInApp
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.openCapture
import mobi.evraren.garsavex.sdkSession
import mobi.evraren.garsavex.startSdk
import mobi.evraren.garsavex.takePhotos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadDecisionTest {
    @After
    fun stop() = SignedInApp.stop()

    /**
     * From the SDK's launch intent through the capture, the upload screen: Robolectric's camera hands the photos over
     * empty, which the stand-in refuses, so a retry is offered; the retry submits the session and, the session waiting
     * for its decision, offers a status check, which shows the resubmission the server then asks of this session.
     */
    @Test
    fun retryThenResubmissionAsked() {
        val capture = startSdk {
            it["featureFlags"] = mapOf("isAdaptiveUploadEnabled" to true, "isResubmissionScreenEnabled" to true, "statusCheckTimeout" to 0)
        }.openCapture()
        capture.takePhotos(2)
        val upload = SignedInApp.next(capture)
        assertEquals(UploadActivity::class.java, upload.javaClass)
        SignedInApp.text(upload, upload.getString(R.string.vrff_upload_failed))
        SignedInApp.clickText(upload, upload.getString(R.string.vrff_retry))
        SignedInApp.text(upload, upload.getString(R.string.vrff_upload_check_status))
        assertEquals("submitted", sdkSession()["status"])

        sdkSession()["resubmission"] = sdkSession()["verification"]!!
        sdkSession()["status"] = "resubmission_requested"
        SignedInApp.clickText(upload, upload.getString(R.string.vrff_upload_check_status))
        SignedInApp.text(upload, upload.getString(R.string.vrff_resubmission_title))
        SignedInApp.text(upload, upload.getString(R.string.vrff_upload_restart))
    }
}
