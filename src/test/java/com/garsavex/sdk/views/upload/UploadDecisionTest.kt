package com.garsavex.sdk.views.upload

import com.garsavex.sdk.internal.DecisionInfo
import com.garsavex.sdk.internal.DecisionInfo.Verification
import com.garsavex.sdk.internal.EventLog
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.SessionStatusRequest
import com.garsavex.sdk.internal.UploadQueue
import com.garsavex.sdk.internal.UploadRequest
import com.garsavex.sdk.internal.VerificationStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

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
            override fun getFailedUploads() = List(failed) { UploadRequest("v", "f$it") }
            override fun getRetryableUploads() = List(retryable) { UploadRequest("v", "r$it") }
        }
        presenter().checkForFailedOrErrorUploads(queue(1, 1), "s-1")
        presenter().checkForFailedOrErrorUploads(queue(0, 1), "s-1")
        presenter().checkForFailedOrErrorUploads(queue(0, 0), "s-1")
        assertEquals(listOf("showError(23)", "showRetryFailedUploads", "updateSessionStatus2(s-1,${SessionStatusRequest.Factory.create()})"), calls)
    }
}
