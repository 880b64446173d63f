/*
 * Turns a list of verification steps into an ordered list of pending screens, and emits navigation
 * commands for those screens on an Rx stream. Call updateSteps whenever the steps change: it moves
 * the current step type into previousStepType, picks the first active step as the new current one,
 * and rebuilds the screens. navigateForward, handleBack, openParentAndCurrent and openStep then
 * read that state and push RouterCommand values into a BehaviorSubject, which getRoutingFlow
 * exposes.
 */
package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.appContext
import com.zenleza.mockup.format.PreferencesHelper as SharedPrefs
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.navigation4.ScreenType
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import java.util.LinkedList

class VerificationRouter() {

    /**
     * As a BehaviorSubject, it replays the last command to each new subscriber. With the LATEST
     * strategy, a consumer that lags may see only the newest command of a burst, such as PushRoot
     * followed by OpenChild.
     */
    private val routingSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create<RouterCommand>()

    /**
     * Looking up an unmapped or null step type returns null, and callers that use !! on the result
     * throw in that case. PROOF_OF_RESIDENCY opens the address-confirm screen.
     */
    private val screenByStepType = mapOf(
        VerificationStepType.EMAIL to ScreenType.VERIFICATION_EMAIL,
        VerificationStepType.PHONE to ScreenType.VERIFICATION_PHONE,
        VerificationStepType.HOW_ACCOUNT_WAS_USED to ScreenType.VERIFICATION_HOW_ACCOUNT_WAS_USED,
        VerificationStepType.IDENTITY to ScreenType.VERIFICATION_IDENTITY,
        VerificationStepType.RESIDENCY to ScreenType.VERIFICATION_RESIDENCY,
        VerificationStepType.ADDITIONAL_INFO to ScreenType.VERIFICATION_ADDITIONAL_INFO,
        VerificationStepType.PURPOSE_OF_USE to ScreenType.VERIFICATION_PURPOSE_OF_USE,
        VerificationStepType.PROOF_OF_IDENTITY to ScreenType.VERIFICATION_PROOF_OF_IDENTITY,
        VerificationStepType.PROOF_OF_RESIDENCY to ScreenType.VERIFICATION_ADDRESS_CONFIRM,
        VerificationStepType.STATUS to ScreenType.VERIFICATION_STATUS
    )

    // Steps whose screens are opened as child roots
    private val rootStepTypes = listOf(
        VerificationStepType.EMAIL,
        VerificationStepType.PHONE,
        VerificationStepType.ADDITIONAL_INFO,
        VerificationStepType.PURPOSE_OF_USE,
        VerificationStepType.PROOF_OF_IDENTITY,
        VerificationStepType.PROOF_OF_RESIDENCY,
        VerificationStepType.STATUS
    )

    /**
     * Pending screens in order, front first. Every addition goes through insertScreen, so each
     * screen type appears at most once.
     */
    private val screens = LinkedList<ScreenType>()

    private var steps: List<VerificationStep> = emptyList()

    private var currentStepType: VerificationStepType? = null

    /**
     * Holds the value currentStepType had before the latest updateSteps; navigateForward compares
     * the two to detect a repeated step.
     */
    private var previousStepType: VerificationStepType? = null

    /**
     * Set by the first navigateForward call that finds its screen, and never cleared here.
     */
    private var screenReplaced = false

    // Inserts a screen at the given position unless it's already present
    private fun insertScreen(screen: ScreenType, position: Int) {
        if (!screens.contains(screen)) {
            // The position must lie within 0..size, otherwise LinkedList.add throws
            // IndexOutOfBoundsException.
            screens.add(position, screen)
        }
    }

    /**
     * Email and phone screens depend on the user's verification flags. Every other step appends
     * its screen, so those screens follow the order of the steps list; the !! requires each such
     * type to be in screenByStepType.
     */
    private fun applyStep(user: User, step: VerificationStep) {

        when (step.type) {
            VerificationStepType.PHONE -> updatePhoneScreen(user)
            VerificationStepType.EMAIL -> updateEmailScreen(user)
            else -> insertScreen(screenByStepType[step.type]!!, screens.size)
        }
    }

    /**
     * Returns the step just before the first one whose type equals currentStepType, or null when
     * that step is first or absent. For example, steps EMAIL, PHONE, IDENTITY with current
     * IDENTITY give PHONE.
     */
    private fun findPreviousStep(
        steps: List<VerificationStep>,
        currentStepType: VerificationStepType?
    ): VerificationStep? {
        steps.forEachIndexed { index, item ->
            if (item.type == currentStepType && index != 0) {
                return steps[index - 1]
            }
        }
        return null
    }

    /**
     * Drops every screen ahead of the step's screen, so that screen becomes the head. For example,
     * EMAIL, IDENTITY, PROOF_OF_IDENTITY, STATUS becomes PROOF_OF_IDENTITY, STATUS; if the screen
     * is absent, the loop empties the list.
     */
    private fun trimScreensFor(step: VerificationStep) {
        val screenType = screenByStepType[step.type]
        if (screenType != null) {
            val screensIterator = screens.listIterator()
            while (screensIterator.hasNext()) {
                val screen = screensIterator.next()
                if (screen == screenType) {
                    return
                }
                screensIterator.remove()
            }
        }
    }

    // If email verification is done but still existing in the backstack,
    // let's remove it
    private fun updateEmailScreen(user: User) {
        if (user.isEmailVerified) {
            screens.remove(ScreenType.VERIFICATION_EMAIL)
        } else {
            // An unverified email screen goes to index 0, so it heads the pending screens.
            insertScreen(ScreenType.VERIFICATION_EMAIL, 0)
        }
    }

    // Removes the how-account-was-used screen once the sole trader new terms are confirmed
    private fun updateSoleTraderScreen() {
        val context = appContext()
        // The flag defaults to false when unset, so the screen is kept until the preference holds
        // true.
        val isSoleTraderConfirmed = SharedPrefs.getBoolean(
            context,
            "sole_trader_confirm_new_terms",
            false
        )
        if (isSoleTraderConfirmed) {
            screens.remove(ScreenType.VERIFICATION_HOW_ACCOUNT_WAS_USED)
        }
    }

    private fun updatePhoneScreen(user: User) {
        if (user.isMobileVerified) {
            screens.remove(ScreenType.VERIFICATION_PHONE)
        } else {
            // Place after the email screen if email was not verified yet
            val index = if (!user.isEmailVerified) 1 else 0
            // With email unverified, the index is 1, giving EMAIL, PHONE, and so on; with email
            // verified, the index is 0 and PHONE comes first.
            insertScreen(ScreenType.VERIFICATION_PHONE, index)
        }
    }

    /**
     * With a non-empty back stack, this sends GoBack. Otherwise it re-sends the current step's own
     * screen as a ReplaceScreen, which needs that screen to be in screens.
     */
    fun handleBack(backStackCount: Int) {
        val currentScreenId = screenByStepType[currentStepType]
        val currentScreenIndex = screens.indexOf(currentScreenId)
        if (backStackCount > 0) {
            LogDispatcher.instance.logThrowable("Backstack entry count is > 0. Sending a back event...")
            routingSubject.onNext(RouterCommand.GoBack)
        } else {
            val nextScreenId = screens[currentScreenIndex]
            LogDispatcher.instance.logThrowable("Backstack entry count is 0. Replacing a screen $nextScreenId as a root")
            routingSubject.onNext(RouterCommand.ReplaceScreen(nextScreenId))
        }
    }

    /**
     * Returns false when nothing is pending, when the current screen already heads the list, or on
     * PURPOSE_OF_USE. Otherwise it is true only if the step before the current one has a visible,
     * editable field; null fields count as none.
     */
    fun hasPendingFields(): Boolean {
        if (screens.isEmpty() ||
            screenByStepType[currentStepType] == screens.first() ||
            screenByStepType[currentStepType] == ScreenType.VERIFICATION_PURPOSE_OF_USE
        ) {
            return false
        }
        val step = findPreviousStep(steps, currentStepType)
        return step?.fields?.any { it.isVisibleAndEditable } ?: false
    }

    /**
     * The parent root is pushed before the child is opened, so the child lands inside the new
     * parent. A current step with a mapped screen is required.
     */
    fun openParentAndCurrent() {
        val currentScreenId = screenByStepType[currentStepType]!!
        routingSubject.onNext(RouterCommand.PushRoot(ScreenType.VERIFICATION_PARENT))
        routingSubject.onNext(RouterCommand.OpenChild(currentScreenId))
    }

    /**
     * Do forward navigation based on a current step type and previous step type.
     * If the previous step type the same to the current step type, stay on the current screen
     * unless it's a status one, which is replaced.
     * If the current step type is an status one, replace the parent as a root one.
     * If the current step type is much handled as a parent's child, consider some steps as roots.
     * Otherwise, navigate forward the corresponding screen.
     */
    fun navigateForward(): Boolean {
        if (previousStepType == currentStepType) {
            if (currentStepType != VerificationStepType.STATUS) {
                LogDispatcher.instance.logThrowable("Previous step is equal the current one: $currentStepType. No forward operation is scheduled.")
                return false
            } else {
                routingSubject.onNext(RouterCommand.ReplaceScreen(ScreenType.VERIFICATION_STATUS))
                return true
            }
        }
        if (currentStepType == VerificationStepType.STATUS) {
            LogDispatcher.instance.logThrowable("Replacing a status fragment into a new parent root fragment")
            routingSubject.onNext(RouterCommand.ReplaceRoot(ScreenType.VERIFICATION_PARENT))
            // updateSteps cleared and rebuilt the screens for STATUS, so first is the head of that
            // rebuilt list.
            routingSubject.onNext(RouterCommand.ReplaceScreen(screens.first))
            return true
        }
        // Leaving a root-type step other than STATUS pushes a fresh parent first. For example,
        // previous PHONE and current IDENTITY, with screenReplaced set, emit PushRoot(parent) then
        // PushScreen(identity).
        if (rootStepTypes.contains(previousStepType) && previousStepType != VerificationStepType.STATUS) {
            routingSubject.onNext(RouterCommand.PushRoot(ScreenType.VERIFICATION_PARENT))
        }
        if (currentStepType == VerificationStepType.EMAIL || currentStepType == VerificationStepType.PHONE) {
            routingSubject.onNext(RouterCommand.ReplaceRoot(ScreenType.VERIFICATION_PARENT))
        }
        val nextScreenId = screenByStepType[currentStepType]
        val currentScreenIndex = screens.indexOf(nextScreenId)
        if (currentScreenIndex != -1) {
            if (screenReplaced) {
                val screenId = screens[currentScreenIndex]
                if (rootStepTypes.contains(currentStepType)) {
                    LogDispatcher.instance.logThrowable("Replacing a screen with id: $screenId as a child root")
                    routingSubject.onNext(RouterCommand.ReplaceScreen(screenId))
                } else {
                    LogDispatcher.instance.logThrowable("Replacing a screen with id: $screenId as a next fragment in the stack.")
                    routingSubject.onNext(RouterCommand.PushScreen(screenId))
                }
            } else {
                // The first successful navigation always replaces the screen, whatever the step
                // type. Later navigations replace for root types and push for the rest.
                screenReplaced = true
                val screenId = screens[currentScreenIndex]
                routingSubject.onNext(RouterCommand.ReplaceScreen(screenId))
            }
            return true
        } else {
            LogDispatcher.instance.logMessage("No current screen is found.")
        }
        return false
    }

    fun openStep(stepType: VerificationStepType) {
        val screenId = screenByStepType[stepType]!!
        routingSubject.onNext(RouterCommand.ShowScreen(screenId))
    }

    fun close() {
        routingSubject.onNext(RouterCommand.Close)
    }

    fun getRoutingFlow(): Flowable<RouterCommand> = routingSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Must run before the navigation methods whenever the steps change, because those methods read
     * the step types and screens set here.
     */
    fun updateSteps(user: User, steps: List<VerificationStep>) {
        previousStepType = currentStepType
        currentStepType = steps.firstOrNull { it.active }?.type
        this.steps = steps

        // Clear currently opened screens when a status screen set as a currentStepType
        if (currentStepType == VerificationStepType.STATUS) {
            // Reaching STATUS rebuilds the screen list from scratch in the loop below.
            screens.clear()
        }

        for (step in steps) {
            applyStep(user, step)
        }

        if (previousStepType != VerificationStepType.STATUS) {
            if (steps.any { (it.type == VerificationStepType.EMAIL) }) {
                updateEmailScreen(user)
            }
            if (steps.any { (it.type == VerificationStepType.PHONE) }) {
                updatePhoneScreen(user)
            }
            if (steps.any { (it.type == VerificationStepType.HOW_ACCOUNT_WAS_USED) }) {
                updateSoleTraderScreen()
            }
            val poi = steps.firstOrNull { it.type == VerificationStepType.PROOF_OF_IDENTITY }
            // Trimming happens only while proof of identity or proof of residency is the current
            // step, which makes that step's screen the head of screens.
            if (poi != null && currentStepType == VerificationStepType.PROOF_OF_IDENTITY) {
                trimScreensFor(poi)
            }
            val por = steps.firstOrNull { it.type == VerificationStepType.PROOF_OF_RESIDENCY }
            if (por != null && currentStepType == VerificationStepType.PROOF_OF_RESIDENCY) {
                trimScreensFor(por)
            }
        } else {
            // Right after STATUS, the status screen is removed, leaving the other step screens.
            screens.remove(ScreenType.VERIFICATION_STATUS)
        }
    }
}
