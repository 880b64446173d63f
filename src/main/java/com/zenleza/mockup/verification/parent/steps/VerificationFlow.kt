/*
 * Drives a multi-step verification. It holds the current Verification and its step list, moves the
 * single active step forward or back, and ends by swapping the steps for one STATUS step marked
 * SENT. Most moves first replace the step list, then pass it with the user profile to the
 * navigator, push a StepAction on stepUpdateSubject and push a ProgressState on progressSubject.
 * Screens subscribe per action class through observeStep, and openStep holds a step aside as
 * pendingStep so field edits go to it rather than to currentStep. startVerification or
 * restoreVerification must run before most other calls, since verification and currentStep start
 * uninitialized.
 */
package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.payment.enrollment.document.DocumentStatus
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.payment.enrollment.document.VerificationState
import com.zenleza.mockup.verification.StringResources
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class VerificationFlow(
    val navigator: VerificationRouter,
    private val merger: VerificationMerger,
    private val builder: StepBuilder,
    private val userRepository: ProfileSource
) {

    /**
     * Reading verification before the first assignment throws
     * UninitializedPropertyAccessException, which is why hasVerification checks isInitialized
     * first.
     */
    private lateinit var _verification: Verification
    val verification: Verification
        get() = _verification
    private lateinit var _currentStep: VerificationStep
    val currentStep: VerificationStep
        get() = _currentStep
    /**
     * Step opened out of order by openStep; while it is set, updateCurrentStepFields edits it
     * instead of currentStep, until clearPendingStep.
     */
    var pendingStep: VerificationStep? = null
        private set

    /**
     * Keeps the latest StepAction, so a new subscriber in observeStep receives the most recent
     * emission at once.
     */
    private val stepUpdateSubject = BehaviorSubject.create<StepAction>()

    /**
     * Reverse of createStepState for the classes getStepOfType serves; Proceed, Skip and Cancel
     * have no entry, so the !! in getStepOfType throws for them.
     */
    private val stepTypesByClass: Map<Class<out StepAction>, VerificationStepType> = mapOf(
        StepAction.Finish::class.java to VerificationStepType.HOW_ACCOUNT_WAS_USED,
        StepAction.Retry::class.java to VerificationStepType.IDENTITY,
        StepAction.Submit::class.java to VerificationStepType.RESIDENCY,
        StepAction.Edit::class.java to VerificationStepType.ADDITIONAL_INFO,
        StepAction.Review::class.java to VerificationStepType.PURPOSE_OF_USE,
        StepAction.Open::class.java to VerificationStepType.PROOF_OF_IDENTITY,
        StepAction.Reset::class.java to VerificationStepType.PROOF_OF_RESIDENCY
    )

    /**
     * Every type except STATUS has a title, and reportProgress handles STATUS before looking one
     * up, so its !! holds.
     */
    private val stepTitles = mapOf(
        VerificationStepType.EMAIL to StringResources.toolbar_title_verification_email,
        VerificationStepType.PHONE to StringResources.content_common_phone,
        VerificationStepType.HOW_ACCOUNT_WAS_USED to StringResources.toolbar_title_verification_how_used_account,
        VerificationStepType.IDENTITY to StringResources.toolbar_title_verification_identity,
        VerificationStepType.RESIDENCY to StringResources.toolbar_title_verification_address,
        VerificationStepType.ADDITIONAL_INFO to StringResources.toolbar_title_verification_additional_info,
        VerificationStepType.PURPOSE_OF_USE to StringResources.toolbar_title_verification_purpose_of_use,
        VerificationStepType.PROOF_OF_IDENTITY to StringResources.toolbar_title_verification_proof_of_identity,
        VerificationStepType.PROOF_OF_RESIDENCY to StringResources.toolbar_title_verification_proof_of_address
    )

    val progressSubject: BehaviorSubject<ProgressState> = BehaviorSubject.create()

    fun hasVerification(): Boolean {
        return this::_verification.isInitialized
    }

    /**
     * Returns the first index after startIndex whose step is not done, or -1. Example: done flags
     * [true, false, true, false] searched from index 1 give 3, and from 3 give -1. A startIndex of
     * -1 searches the whole list.
     */
    private fun findNextUnsentIndex(startIndex: Int, steps: List<VerificationStep>) =
        steps.indices.firstOrNull { it > startIndex && !steps[it].done } ?: -1

    private fun hasCurrentStep() = this::_currentStep.isInitialized

    /** True when no unsent step follows the active one, so the flow submits after it. */
    fun isLastStep() = findNextUnsentIndex(verification.steps.indexOfFirst { it.active }, verification.steps) == -1

    private fun isIncorrectState() =
        verification.state.isWaitingForUserChanges

    private fun isNavigatorReady() =
        navigator.hasPendingFields()

    private fun isNotAccountUsageStep() =
        currentStep.type != VerificationStepType.HOW_ACCOUNT_WAS_USED

    /**
     * Deactivates the active step and activates the next one not yet done. The new list is stored
     * even when nothing follows; the result is then false and the list has no active step. An
     * active step is required, since an index of -1 would fail on the list access.
     */
    private fun tryMoveToNextStep(): Boolean {
        var moved = false
        val steps = verification.steps.toMutableList()
        val currentIndex = steps.indexOfFirst { it.active }
        val nextIndex = findNextUnsentIndex(currentIndex, steps)
        steps[currentIndex] = steps[currentIndex].copy(active = false)

        // The "how account was used" step is marked as done once it is left.
        markStepPending(steps, currentIndex)

        // A found index is always above currentIndex, so this holds whenever a later unfinished
        // step exists.
        if (nextIndex > 0) {
            moved = true
            steps[nextIndex] = steps[nextIndex].copy(active = true)
        }

        _verification = verification.copy(steps = steps)
        return moved
    }

    private fun markStepPending(steps: MutableList<VerificationStep>, currentIndex: Int) {
        if (steps[currentIndex].type == VerificationStepType.HOW_ACCOUNT_WAS_USED) {
            steps[currentIndex] = steps[currentIndex].copy(done = true)
        }
    }

    /**
     * Moves the active flag one step back. The list and currentStep change first, so the
     * navigator, the emitted action and the progress all see the previous step. Returns false
     * without change when the first step is active or no step is.
     */
    private fun goBack(transition: Int): Boolean {
        val steps = verification.steps
        var moved = false
        val activeIndex = steps.indexOfFirst { it.active }

        if (activeIndex > 0) {
            val mutableSteps = steps.toMutableList()
            mutableSteps[activeIndex] = mutableSteps[activeIndex].copy(active = false)
            mutableSteps[activeIndex - 1] = mutableSteps[activeIndex - 1].copy(active = true)
            _currentStep = mutableSteps[activeIndex - 1]
            _verification = verification.copy(steps = mutableSteps)
            navigator.updateSteps(userRepository.profile!!, mutableSteps)
            LogDispatcher.logThrowable("Try to go back to a previous step: ${currentStep.type}")
            navigator.handleBack(transition)
            stepUpdateSubject.onNext(createStepState(currentStep))
            reportProgress()
            moved = true
        }

        return moved
    }

    /**
     * For STATUS it pushes fixed values with 0 in place of a title; for any other type it uses the
     * title of currentStep.
     */
    private fun reportProgress() {
        val steps = verification.steps
        val activeIndex = steps.indexOfFirst { it.active }

        if (currentStep.type == VerificationStepType.STATUS) {
            progressSubject.onNext(ProgressState(steps.size, activeIndex, 0, false, false, false, true))
        } else if (activeIndex != -1) {
            // The sixth argument is false only while the verification waits for user changes with
            // exactly one step. Example: one step while waiting gives false, and three steps give
            // true.
            progressSubject.onNext(
                ProgressState(
                    steps.size,
                    activeIndex,
                    stepTitles[currentStep.type]!!,
                    isNavigatorReady(),
                    true,
                    !verification.state.isWaitingForUserChanges ||
                            verification.steps.size != 1,
                    isNotAccountUsageStep()
                )
            )
        } else {
            LogDispatcher.logMessage("No active step is found to report a progress.")
        }
    }

    /**
     * STATUS maps to Cancel, which carries no step; every other type wraps the step in its own
     * action class.
     */
    private fun createStepState(step: VerificationStep): StepAction {
        return when (step.type) {
            VerificationStepType.EMAIL -> StepAction.Proceed(step)
            VerificationStepType.PHONE -> StepAction.Skip(step)
            VerificationStepType.HOW_ACCOUNT_WAS_USED -> StepAction.Finish(step)
            VerificationStepType.IDENTITY -> StepAction.Retry(step)
            VerificationStepType.RESIDENCY -> StepAction.Submit(step)
            VerificationStepType.ADDITIONAL_INFO -> StepAction.Edit(step)
            VerificationStepType.PURPOSE_OF_USE -> StepAction.Review(step)
            VerificationStepType.PROOF_OF_IDENTITY -> StepAction.Open(step)
            VerificationStepType.PROOF_OF_RESIDENCY -> StepAction.Reset(step)
            VerificationStepType.STATUS -> StepAction.Cancel
        }
    }

    /**
     * Prefers the existing step of this type. Building a new one is allowed only while the
     * verification waits for user changes; otherwise ensureIncorrectState throws.
     */
    private fun findOrCreateStep(stepType: VerificationStepType) =
        verification.steps.find { it.type == stepType } ?: run {
            ensureIncorrectState()
            builder.createStep(stepType, verification.fullFields)
        }

    fun updateVerificationFields(fields: List<VerificationField>) {
        _verification = merger.mergeFields(verification, fields)
    }

    /**
     * Rebuilds the steps from the user alone and points currentStep at the first one, without
     * telling the navigator or emitting anything. An empty list makes first() throw.
     */
    fun restoreVerification(user: User) {
        val steps = builder.createSteps(user)
        _verification = Verification.fromSteps(steps)
        _currentStep = verification.steps.first()
    }

    /**
     * Unlike findOrCreateStep, building a missing step here is not limited by the verification
     * state. The unchecked cast relies on createStepState returning the class that
     * stepTypesByClass maps.
     */
    fun <T : StepAction> getStepOfType(clazz: Class<out T>): T {
        val newType = stepTypesByClass[clazz]!!
        val stepWithType = verification.steps.find { it.type == newType }
            ?: builder.createStep(newType, verification.fullFields)

        return createStepState(stepWithType) as T
    }

    /**
     * Returns only the fields of the given step type, or of currentStep when type is null, that
     * need sending. Example with city = A: an input of A is left out, unless the verification
     * waits for user changes and city is invalid, in which case A is resent. An input of B gives
     * city = B, and a missing key gives city = null. A field without a value is always included.
     */
    fun collectChangedFields(fields: Map<String, Any?>, type: VerificationStepType?): Map<String, Any?> {
        val stepFields = type?.let { findOrCreateStep(it).fields!! } ?: currentStep.fields!!
        val updateMap = mutableMapOf<String, Any?>()
        stepFields.forEach { field ->
            val fieldName = field.name
            val originalValue = field.value
            val newValue = fields[fieldName]
            if (originalValue == newValue && field.hasValue) {
                if (verification.state.isWaitingForUserChanges && !field.isValid) {
                    LogDispatcher.logThrowable("Verification is in incorrect state, so we need to resend $fieldName field to make it valid.")
                    updateMap[fieldName] = originalValue
                }
            } else {
                LogDispatcher.logThrowable("Update is required for a field $fieldName: remote value '$originalValue' != update value '$newValue'")
                updateMap[fieldName] = newValue
            }
        }

        return updateMap
    }

    /**
     * Pushes a fresh action before returning the stream, so the subscriber gets it at once from
     * the BehaviorSubject; ofType drops actions of other classes.
     */
    fun <T : StepAction> observeStep(clazz: Class<out T>): Flowable<out T> {
        val step = getStepOfType(clazz)
        stepUpdateSubject.onNext(step)
        return stepUpdateSubject.toFlowable(BackpressureStrategy.LATEST).ofType(clazz)
    }

    /**
     * When every step is done and the state is not settled, only onFinish runs, and an empty list
     * counts as all done. In every other case onCanceled runs. The first active step then becomes
     * current if it differs from currentStep, or again if it is STATUS.
     */
    fun startVerification(user: User, state: VerificationState, fullFields: List<VerificationField>, stepType: VerificationStepType?, onFinish: (() -> Unit)? = null, onCanceled: (() -> Unit)? = null) {
        val currentSteps = if (hasVerification()) verification.steps else null
        val allSteps = builder.createStepsForState(user, state, fullFields, currentSteps, stepType)
        _verification = Verification(state, allSteps, fullFields)

        val finishedOrCanceled = allSteps.all { it.done }
        if (finishedOrCanceled && !verification.state.isSettled) {
            onFinish?.invoke()
        } else {
            onCanceled?.invoke()
            // first throws NoSuchElementException when the builder marks no step active.
            val lastUnsentStep = allSteps.first { it.active }

            if (!hasCurrentStep() || currentStep != lastUnsentStep) {
                setCurrentStep(lastUnsentStep)
            } else if (lastUnsentStep.type == VerificationStepType.STATUS) {
                setCurrentStep(lastUnsentStep)
            } else {
                LogDispatcher.logMessage("Can't go to the next step. Either it's not changed or not provided: current step is ${currentStep.type.name}")
            }
        }
    }

    /**
     * The step is stored and the navigator updated in every case, but progress and the action are
     * pushed only when navigateForward reports a move.
     */
    fun setCurrentStep(step: VerificationStep) {
        _currentStep = step
        navigator.updateSteps(userRepository.profile!!, verification.steps)
        if (navigator.navigateForward()) {
            reportProgress()
            stepUpdateSubject.onNext(createStepState(step))
        }
    }

    fun goForward(closeAfterFail: Boolean = false) {
        if (closeAfterFail) {
            // findOrCreateStep may throw here if the list has no RESIDENCY step and the
            // verification is not waiting for user changes.
            stepUpdateSubject.onNext(createStepState(findOrCreateStep(VerificationStepType.RESIDENCY)))
            navigator.close()
            return
        }

        if (currentStep.type == VerificationStepType.STATUS) {
            // On the STATUS step, going forward reloads the steps for the same state from the
            // stored profile, with STATUS requested.
            startVerification(userRepository.profile!!, verification.state, verification.fullFields, VerificationStepType.STATUS)
        } else {
            val steps = verification.steps
            val activeIndex = steps.indexOfFirst { it.active }

            // Move ahead only while the active step is not the last one
            if (activeIndex < steps.size - 1) {
                // Submit when no further unfinished step is left
                if (!tryMoveToNextStep()) {
                    submitVerification()
                } else {
                    // currentStep must follow the new active step before emitting, because the
                    // action and reportProgress both read it.
                    selectCurrentStep(false)
                    stepUpdateSubject.onNext(createStepState(currentStep))
                    navigator.updateSteps(userRepository.profile!!, verification.steps)
                    navigator.navigateForward()
                    reportProgress()
                }
            } else if (verification.state.isWaitingForUserChanges ||
                (verification.state.isDraftOrNew && currentStep.type == VerificationStepType.PROOF_OF_RESIDENCY)
            ) {
                // With the last step active, submission happens only while waiting for user
                // changes, or on PROOF_OF_RESIDENCY for a draft or new verification.
                submitVerification()
            } else {
                LogDispatcher.logMessage("Can't go forward. Current step is $currentStep")
            }
        }

    }

    /**
     * Replaces all steps with one active STATUS step, so reportProgress takes its STATUS branch
     * with size 1 and index 0.
     */
    fun submitVerification() {
        _verification = verification.copy(
            state = verification.state.copy(status = DocumentStatus.SENT),
            steps = listOf(builder.createStep(VerificationStepType.STATUS).copy(active = true))
        )
        _currentStep = verification.steps.first()
        navigator.updateSteps(userRepository.profile!!, verification.steps)
        navigator.navigateForward()
        reportProgress()
    }

    /**
     * Returns the merged copy; the step list inside verification is not changed here.
     */
    fun updateCurrentStepFields(fields: List<VerificationField>): VerificationStep {
        val stepToUpdate = pendingStep ?: currentStep
        val updatedStep = stepToUpdate.copy(
            fields = stepToUpdate.fields!!.mergeFields(fields)
        )

        if (pendingStep != null) {
            pendingStep = updatedStep
        } else {
            _currentStep = updatedStep
        }

        return updatedStep
    }

    /**
     * Leaves currentStep and the active flag as they are; the step is only held as pendingStep and
     * shown through the navigator.
     */
    fun openStep(stepType: VerificationStepType) {
        val step = findOrCreateStep(stepType)
        pendingStep = step
        stepUpdateSubject.onNext(createStepState(step))
        navigator.openStep(step.type)
    }

    fun clearPendingStep() {
        pendingStep = null
    }

    /**
     * The && chain reaches goBack only when a current step exists and the navigator has pending
     * fields.
     */
    fun navigateBack(animation: Int): Boolean {
        return hasCurrentStep() && navigator.hasPendingFields() && goBack(animation)
    }

    fun emitStep(step: VerificationStep) {
        stepUpdateSubject.onNext(createStepState(step))
    }

    /**
     * Throws with the localized unknown-error text unless the verification waits for user changes.
     */
    private fun ensureIncorrectState() {
        if (!isIncorrectState()) {
            LogDispatcher.logMessage("Failed to obtain a verification step: verification state is not incorrect to create one by the builder.")
            throw IllegalStateException(getString(StringResources.error_common_unknown).toString())
        }
    }

    /**
     * With pendingSelected, it reloads the list copy of the current type; otherwise it takes the
     * active step. Both throw NoSuchElementException when nothing matches.
     */
    fun selectCurrentStep(pendingSelected: Boolean) {
        _currentStep = if (pendingSelected) {
            verification.steps.first { it.type == currentStep.type }
        } else {
            verification.steps.first { it.active }
        }
    }
}
