package com.zenleza.mockup.verification.parent.steps

import com.google.gson.Gson
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.payment.enrollment.document.DocumentStatus
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.payment.enrollment.document.VerificationState
import com.zenleza.mockup.verification.parent.steps.VerificationStepType.IDENTITY
import com.zenleza.mockup.verification.parent.steps.VerificationStepType.PHONE
import com.zenleza.mockup.verification.parent.steps.VerificationStepType.RESIDENCY
import com.zenleza.mockup.verification.parent.steps.VerificationStepType.STATUS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The verification steps built from the server's fields, and a field answer merged back into them. */
@RunWith(RobolectricTestRunner::class)
class VerificationStepsTest {

    private fun field(name: String, valid: Boolean = true, hasValue: Boolean = true, visible: Boolean = true) = Gson().fromJson(
        """{"name":"$name","visible":$visible,"valid":$valid,"hasValue":$hasValue,"isRequired":true,"editable":true}""",
        VerificationField::class.java
    )

    @Test
    fun draftGivesContactAndFieldStepsAndAnAnsweredFieldCompletesItsStep() {
        val fields = listOf(field("firstName"), field("residenceCity", hasValue = false), field("sourceOfFunds"))
        val state = VerificationState("v1", DocumentStatus.DRAFT, fields.map { it.toShortRemoteField() })
        val steps = StepBuilder().createStepsForState(User(isEmailVerified = true), state, fields, null, null)
        assertEquals(listOf(PHONE, RESIDENCY), steps.map { it.type })
        assertEquals(listOf(false, false), steps.map { it.done })

        val merged = VerificationMerger().mergeFields(Verification(state, steps, fields), listOf(field("residenceCity")))
        assertTrue(merged.steps.first { it.type == RESIDENCY }.done)
        assertTrue(merged.fullFields.single { it.name == "residenceCity" }.hasValue)
        assertEquals(3, merged.state.fields.size)
    }

    @Test
    fun waitingForChangesListsShownGroupsAfterStatusAndSentGivesStatusOnly() {
        val fields = listOf(field("firstName", valid = false), field("residenceCity", visible = false))
        val user = User(isEmailVerified = true, isMobileVerified = true)
        val waiting = VerificationState("v1", DocumentStatus.WAITING_FOR_USER_CHANGES, emptyList())
        assertEquals(listOf(STATUS, IDENTITY), StepBuilder().createStepsForState(user, waiting, fields, null, null).map { it.type })

        val sent = VerificationState("v1", DocumentStatus.SENT, emptyList())
        assertEquals(listOf(STATUS), StepBuilder().createStepsForState(user, sent, fields, null, null).map { it.type })
    }
}
