package com.garsavex.sdk.views.upload

import com.garsavex.sdk.internal.DecisionInfo
import com.garsavex.sdk.internal.DecisionInfo.Verification
import com.garsavex.sdk.internal.EventLog
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.SessionStatusRequest
import com.garsavex.sdk.internal.UploadQueue
import com.garsavex.sdk.internal.UploadRequest
import com.garsavex.sdk.internal.VerificationStatus
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import com.garsavex.sdk.internal.SdkServices
import com.garsavex.sdk.internal.SessionLifecycle
import com.garsavex.sdk.internal.BrandingConfig
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Encryption
import stubs.bank.BankServer
import stubs.bank.VerificationEndpoints
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class UploadDecisionTest {
    private val calls = mutableListOf<String>()

    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
        if (m.name != "setPresenter" && m.name != "getSessionId") calls += m.name + (args?.filter { it !is UploadContract.UploadPresenterContract }?.joinToString(",", "(", ")") ?: "")
        if (m.name == "getSessionId") "s-1" else null
    } as T

    private fun presenter(flags: FeatureFlags = FeatureFlags(), retries: Int = 0) =
        UploadPresenter(recorder(), recorder(), EventLog(), retries, flags)

    private fun decision(status: VerificationStatus?, resubmissionOf: String? = null) =
        DecisionInfo("x", verification = Verification(status, resubmissionOf?.let { Verification.Resubmission(it) }))

    private fun awaitCalls(n: Int) {
        val end = System.currentTimeMillis() + 5000
        while (calls.size < n && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Upload done: the session is submitted on the server, then the server's decision is shown. */
    @Test
    fun submitThenDecision() {
        val server = BankServer.start()
        try {
            VerificationEndpoints.openSession(server, "s-1", "started")
            val args = SessionArguments("i", server.baseUrl(), "t", null, null, Encryption(false), BrandingConfig(0, 0), false, null)
            SessionLifecycle.reset()
            val services: SdkServices = SessionLifecycle.sdkServices(args)
            val p = UploadPresenter(recorder(), SessionStatusRepository("s-1", services), services.analytics, 0, FeatureFlags())

            p.onUploadCompleted("s-1")
            awaitCalls(2)
            assertEquals(listOf("markUploadCompleted", "sendStatusUpdate(102,s-1)"), calls)

            @Suppress("UNCHECKED_CAST")
            assertEquals("submitted", (server.state()["verification.session.s-1"] as Map<String, Any>)["status"])
            VerificationEndpoints.openSession(server, "s-1", "approved")
            p.checkSessionStatus("s-1")
            awaitCalls(3)
            assertEquals("showDecision", calls.last())
        } finally {
            server.stop()
        }
    }

    /** A resubmission asked of this session opens the resubmission screen when on; final decisions show; others wait. */
    @Test
    fun decisionRouting() {
        presenter(FeatureFlags(isResubmissionScreenEnabled = true)).onSessionStatus(decision(VerificationStatus.resubmission_requested, "s-1"))
        presenter().onSessionStatus(decision(VerificationStatus.resubmission_requested, "s-1"))
        presenter(FeatureFlags(isResubmissionScreenEnabled = true)).onSessionStatus(decision(VerificationStatus.resubmission_requested, "other"))
        presenter().onSessionStatus(decision(VerificationStatus.approved))
        presenter().onSessionStatus(decision(VerificationStatus.submitted))
        presenter().onSessionStatus(decision(null))
        presenter().onSessionStatus(DecisionInfo("x"))
        assertEquals(listOf("showResubmission", "showDecision", "showDecision", "showDecision"), calls)
    }

    /** A retryable failure offers a retry four times, then the upload fails for good; other failures fail at once. */
    @Test
    fun retryLimit() {
        val p = presenter()
        repeat(5) { p.onUpdateSessionStatusFailed(RuntimeException(), true) }
        p.onUpdateSessionStatusFailed(RuntimeException(), false)
        assertEquals(List(4) { "showRetryFailedUploads" } + "showError(23)" + "showError(23)", calls)
        assertEquals(4, p.uploadRetries)
    }

    /** After uploading: failed files fail the upload, retryable ones offer a retry, none submit the session. */
    @Test
    fun afterUpload() {
        fun queue(failed: Int, retryable: Int) = object : UploadQueue {
            override fun getFailedUploads() = List(failed) { UploadRequest("v", File("f$it"), "c", true) }
            override fun getRetryableUploads() = List(retryable) { UploadRequest("v", File("r$it"), "c", true) }
            override fun enqueue(request: UploadRequest) = Unit
            override fun removeUploads(context: String) = Unit
        }
        presenter().checkForFailedOrErrorUploads(queue(1, 1), "s-1")
        presenter().checkForFailedOrErrorUploads(queue(0, 1), "s-1")
        presenter().checkForFailedOrErrorUploads(queue(0, 0), "s-1")
        assertEquals(listOf("showError(23)", "showRetryFailedUploads", "updateSessionStatus2(s-1,${SessionStatusRequest.Factory.create()})"), calls)
    }
}
