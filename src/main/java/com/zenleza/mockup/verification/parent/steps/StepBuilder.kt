/*
 * Builds the ordered list of verification steps a user goes through. Each step groups the
 * verification fields of one kind and carries flags for whether it is done and whether it is
 * active. createStepsForState picks one of three builders from the verification state;
 * addContactSteps and addUsageSteps supply the leading contact and usage steps, and the field
 * groups come from FieldUtils. Both list builders finish in dedupeSteps, which marks the first
 * unfinished step active and drops finished steps after it. The class holds no state, so calls can
 * come in any order.
 */
package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.core.domain.model.common.ClientType
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.payment.enrollment.document.VerificationState
import com.zenleza.mockup.logging.LogDispatcher

internal class StepBuilder {

    /**
     * Only contact steps are built here, and with no earlier state each one is added with
     * done=false, so dedupeSteps filters nothing out. Its in-place active mark on the first step
     * is what reaches the returned list: an unverified email and phone give [EMAIL active, PHONE].
     */
    fun createSteps(user: User): List<VerificationStep> {
        val steps = ArrayList<VerificationStep>()
        addContactSteps(user, steps, null)
        dedupeSteps(steps)
        return steps
    }

    /**
     * STATUS steps carry no fields, so allFields may be null only for that type. Any other type
     * needs allFields and must be one of the six types that selectFields maps, or
     * NotImplementedError is thrown.
     */
    fun createStep(stepType: VerificationStepType, allFields: List<VerificationField>? = null): VerificationStep {
        return if (stepType == VerificationStepType.STATUS) {
            VerificationStep(stepType, active = false, done = false)
        } else {
            Preconditions.requireNotNull(allFields)
            val fields = selectFields(stepType, allFields!!)
            VerificationStep(stepType, fields, false, false)
        }
    }

    fun createStepsForState(
            user: User,
            state: VerificationState,
            fullFields: List<VerificationField>,
            currentState: List<VerificationStep>?,
            keepStep: VerificationStepType?
    ): List<VerificationStep> {
        val steps = ArrayList<VerificationStep>()
        // Waiting-for-changes is checked before settled, so a state reporting both builds identity
        // steps.
        if (state.isWaitingForUserChanges) {
            addIdentitySteps(user, steps, fullFields)
        } else if (state.isSettled) {
            addStatusStep(steps)
        } else {
            addFieldSteps(user, steps, fullFields, currentState)
        }
        // remove steps of the given type
        if (keepStep != null) {
            // This runs before dedupeSteps, so the active mark falls on the first unfinished step
            // left after removal.
            steps.removeAll { it.type == keepStep }
        }
        return dedupeSteps(steps)
    }

    private fun addContactSteps(user: User, steps: MutableList<VerificationStep>, currentState: List<VerificationStep>?) {
        // An EMAIL step is shown while the email is unverified. It is kept, now done, if the
        // current state already had one, so a step the user just finished does not vanish. A
        // verified email with no prior EMAIL step adds nothing; PHONE below follows the same rule.
        if (!user.isEmailVerified || currentState?.any { it.type == VerificationStepType.EMAIL } == true) {
            steps.add(VerificationStep(VerificationStepType.EMAIL, active = false, done = user.isEmailVerified))
        }
        if (!user.isMobileVerified || currentState?.any { it.type == VerificationStepType.PHONE } == true) {
            steps.add(VerificationStep(VerificationStepType.PHONE, active = false, done = user.isMobileVerified))
        }
    }

    private fun addUsageSteps(user: User, steps: MutableList<VerificationStep>) {
        // Only enhanced due-diligence users who are not business clients read the stored
        // confirmation flag. Everyone else counts as done and gets no usage step, so an added
        // usage step is always unfinished.
        val isDone = if (user.isEnhancedToDueDiligence && isNotBusiness(user)) {
            PreferencesHelper.getBoolean(ResourceUtils.appContext, "sole_trader_confirm_new_terms", false)
        } else { true }
        if (!isDone) {
            steps.add(VerificationStep(VerificationStepType.HOW_ACCOUNT_WAS_USED, active = false, done = isDone))
        }
    }

    /**
     * Unlike addFieldSteps, a group is added only when it is non-empty and
     * FieldUtils.hasValidFields accepts it. Contact, additional-info and purpose-of-use steps are
     * left out here.
     */
    private fun addIdentitySteps(user: User, steps: MutableList<VerificationStep>, allFields: List<VerificationField>) {
        addUsageSteps(user, steps)

        val identityFields = FieldUtils.identityFields(allFields)
        val residencyFields = FieldUtils.residencyFields(allFields)
        val proofOfIdentityFields = FieldUtils.proofOfIdentityFields(allFields)
        val proofOfResidencyFields = FieldUtils.proofOfResidencyFields(allFields)
        val identityFieldsHasShownFields = FieldUtils.hasValidFields(identityFields)
        val residencyFieldsHasShownFields = FieldUtils.hasValidFields(residencyFields)
        val proofOfIdentityFieldsHasShownFields = FieldUtils.hasValidFields(proofOfIdentityFields)
        val proofOfResidencyFieldsHasShownFields = FieldUtils.hasValidFields(proofOfResidencyFields)

        val identityDone = identityFields.all { it.isComplete }
        val residencyDone = residencyFields.all { it.isComplete }
        val proofOfIdentityDone = proofOfIdentityFields.all { it.isComplete }
        val proofOfResidencyDone = proofOfResidencyFields.all { it.isComplete }

        if (identityFields.isNotEmpty() && identityFieldsHasShownFields) {
            steps.add(VerificationStep(VerificationStepType.IDENTITY, identityFields, false, identityDone))
        } else {
            LogDispatcher.logMessage("Identity fields were not found.")
        }

        if (residencyFields.isNotEmpty() && residencyFieldsHasShownFields) {
            steps.add(VerificationStep(VerificationStepType.RESIDENCY, residencyFields, false, residencyDone))
        } else {
            LogDispatcher.logMessage("Residency fields were not found.")
        }

        if (proofOfIdentityFields.isNotEmpty() && proofOfIdentityFieldsHasShownFields) {
            steps.add(VerificationStep(VerificationStepType.PROOF_OF_IDENTITY, proofOfIdentityFields, false, proofOfIdentityDone))
        } else {
            LogDispatcher.logMessage("Proof of identity fields were not found.")
        }

        if (proofOfResidencyFields.isNotEmpty() && proofOfResidencyFieldsHasShownFields) {
            steps.add(VerificationStep(VerificationStepType.PROOF_OF_RESIDENCY, proofOfResidencyFields, false, proofOfResidencyDone))
        } else {
            LogDispatcher.logMessage("Proof of residency fields were not found.")
        }

        // STATUS goes first only when some step was added, the usage step included. Since STATUS
        // is never done, dedupeSteps makes it the active step.
        if (steps.isNotEmpty()) {
            steps.add(0, VerificationStep(VerificationStepType.STATUS, active = false, done = false))
        }
    }

    /**
     * The lone STATUS step is never done, so dedupeSteps marks it active.
     */
    private fun addStatusStep(steps: MutableList<VerificationStep>) {
        steps.add(VerificationStep(VerificationStepType.STATUS, active = false, done = false))
    }

    /**
     * Contact and usage steps come first, then the six field groups in a fixed order. A group is
     * skipped only when it has no fields, and its done flag is true only when every field in it is
     * complete.
     */
    private fun addFieldSteps(user: User, steps: MutableList<VerificationStep>, allFields: List<VerificationField>, currentState: List<VerificationStep>?) {
        addContactSteps(user, steps, currentState)
        addUsageSteps(user, steps)

        val identityFields = FieldUtils.identityFields(allFields)
        val residencyFields = FieldUtils.residencyFields(allFields)
        val additionalInfoFields = FieldUtils.additionalInfoFields(allFields)
        val purposeOfUseFields = FieldUtils.purposeOfUseFields(allFields)
        val proofOfIdentityFields = FieldUtils.proofOfIdentityFields(allFields)
        val proofOfResidencyFields = FieldUtils.proofOfResidencyFields(allFields)

        val identityDone = identityFields.all { it.isComplete }
        val residencyDone = residencyFields.all { it.isComplete }
        val additionalInfoDone = additionalInfoFields.all { it.isComplete }
        val purposeOfUseDone = purposeOfUseFields.all { it.isComplete }
        val proofOfIdentityDone = proofOfIdentityFields.all { it.isComplete }
        val proofOfResidencyDone = proofOfResidencyFields.all { it.isComplete }

        if (identityFields.isNotEmpty()) {
            steps.add(VerificationStep(VerificationStepType.IDENTITY, identityFields, false, identityDone))
        } else {
            LogDispatcher.logMessage("Identity fields were not found.")
        }

        if (residencyFields.isNotEmpty()) {
            steps.add(VerificationStep(VerificationStepType.RESIDENCY, residencyFields, false, residencyDone))
        } else {
            LogDispatcher.logMessage("Residency fields were not found.")
        }

        if (additionalInfoFields.isNotEmpty()) {
            steps.add(VerificationStep(VerificationStepType.ADDITIONAL_INFO, additionalInfoFields, false, additionalInfoDone))
        } else {
            LogDispatcher.logMessage("Additional fields were not found.")
        }

        if (purposeOfUseFields.isNotEmpty()) {
            steps.add(VerificationStep(VerificationStepType.PURPOSE_OF_USE, purposeOfUseFields, false, purposeOfUseDone))
        } else {
            LogDispatcher.logMessage("Purpose of use fields were not found.")
        }

        if (proofOfIdentityFields.isNotEmpty()) {
            steps.add(VerificationStep(VerificationStepType.PROOF_OF_IDENTITY, proofOfIdentityFields, false, proofOfIdentityDone))
        } else {
            LogDispatcher.logMessage("Proof of identity fields were not found.")
        }

        if (proofOfResidencyFields.isNotEmpty()) {
            steps.add(VerificationStep(VerificationStepType.PROOF_OF_RESIDENCY, proofOfResidencyFields, false, proofOfResidencyDone))
        } else {
            LogDispatcher.logMessage("Proof of residency fields were not found.")
        }
    }

    private fun isNotBusiness(user: User): Boolean {
        return user.clientsType != ClientType.BUSINESS
    }

    /**
     * Finds the first step with done=false and replaces it in the given list with an active copy.
     * It then returns a new list keeping every step up to that one plus later unfinished ones:
     * [EMAIL done, PHONE open, IDENTITY done, RESIDENCY open] gives [EMAIL, PHONE active,
     * RESIDENCY]. If every step is done, the same list comes back with no active step.
     */
    private fun dedupeSteps(steps: MutableList<VerificationStep>): MutableList<VerificationStep> {
        var keepIndex = -1
        steps.withIndex().firstOrNull { !it.value.done }?.let { keepIndex = it.index }
        if (keepIndex != -1) {
            // mark the first unfinished step as active
            steps[keepIndex] = steps[keepIndex].copy(active = true)
            // remove finished steps after the active one
            return steps.filterIndexed { index, verificationStep ->
                index <= keepIndex || !verificationStep.done
            }.toMutableList()
        }
        return steps
    }

    /**
     * Maps a field step type to its FieldUtils filter. STATUS, the contact types and the usage
     * type have no mapping and throw.
     */
    private fun selectFields(type: VerificationStepType, allFields: List<VerificationField>): List<VerificationField> {
        return when (type) {
            VerificationStepType.IDENTITY -> FieldUtils.identityFields(allFields)
            VerificationStepType.RESIDENCY -> FieldUtils.residencyFields(allFields)
            VerificationStepType.ADDITIONAL_INFO -> FieldUtils.additionalInfoFields(allFields)
            VerificationStepType.PURPOSE_OF_USE -> FieldUtils.purposeOfUseFields(allFields)
            VerificationStepType.PROOF_OF_RESIDENCY -> FieldUtils.proofOfResidencyFields(allFields)
            VerificationStepType.PROOF_OF_IDENTITY -> FieldUtils.proofOfIdentityFields(allFields)
            else -> throw NotImplementedError()
        }
    }

}
