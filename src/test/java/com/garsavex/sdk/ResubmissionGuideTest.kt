package com.garsavex.sdk

import com.garsavex.sdk.internal.DecisionInfo
import com.garsavex.sdk.internal.ResubmissionContent
import com.garsavex.sdk.internal.SessionData
import com.garsavex.sdk.views.resubmission.ResubmissionPassportTitleProperty
import com.garsavex.sdk.views.resubmission.ResubmissionReasonType
import com.garsavex.sdk.views.resubmission.getPassportGuides
import com.garsavex.sdk.views.resubmission.hasResubmissionReason
import mobi.evraren.garsavex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.reflect.KProperty1

class ResubmissionGuideTest {

    /** Only a decision whose reason is a known resubmission reason asks for resubmission. */
    @Test
    fun resubmissionReasonFromDecision() {
        fun session(decision: DecisionInfo?) = SessionData("s", "t", "u", decision = decision)
        assertTrue(hasResubmissionReason(session(DecisionInfo("resubmission_requested", ResubmissionReasonType.WRONG_DOCUMENT.code))))
        assertFalse(hasResubmissionReason(session(DecisionInfo("declined", 999))))
        assertFalse(hasResubmissionReason(session(DecisionInfo("declined"))))
        assertFalse(hasResubmissionReason(session(null)))
    }

    /** The passport guide shows two bad examples then the good one; its title reads the content. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun passportGuide() {
        assertEquals(listOf(R.drawable.vrff_ic_submission_not_ok, R.drawable.vrff_ic_submission_not_ok, R.drawable.vrff_ic_submission_ok),
            getPassportGuides().map { it.icon })
        assertEquals(R.drawable.vrff_passport_ok, getPassportGuides().last().image)
        val content = ResubmissionContent("Passport again", "Permit again")
        assertEquals("Passport again", (ResubmissionPassportTitleProperty.passportTitle as KProperty1<ResubmissionContent, *>).get(content))
    }
}
