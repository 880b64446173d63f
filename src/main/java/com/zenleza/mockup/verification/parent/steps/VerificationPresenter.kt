package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.payment.enrollment.document.FieldList
import com.zenleza.mockup.payment.enrollment.document.VerificationField as VerificationFullRemoteField
import com.zenleza.mockup.payment.enrollment.document.VerificationState
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.CatalogCountry
import com.zenleza.mockup.verification.StringResources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

class VerificationPresenter(

    private val userRepository: ProfileSource,
    private val syncUserInteractor: StatusSource,
    private val verificationInteractor: VerificationRepository,

    private val appCache: AuthManager,
    private val appLock: LifecycleTracker

) {

    private val remoteFieldLoader = VerificationFieldLoader(verificationInteractor)

    private val errorSubject: PublishSubject<StepLabel> = PublishSubject.create()
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * As a BehaviorSubject, this replays the latest start or stop to late subscribers.
     * errorSubject is a PublishSubject and drops errors posted before anyone subscribes.
     */
    private val requestsLifecycleSubject: BehaviorSubject<RouteEnd> = BehaviorSubject.create()

    private var flowState = createFlowState()

    /**
     * This block must stay below the disposables and flowState initializers, because
     * observeUnlocking adds to disposables and its callback reads flowState.
     */
    init {
        observeUnlocking()
    }

    private val actionState: VerificationRouter get() {
        return flowState.navigator
    }

    private val currentState: Verification get() {
        return flowState.verification
    }

    val errors: Flowable<StepLabel> get() {
        // LATEST keeps only the newest pending item for a slow subscriber. Each access builds a
        // new Flowable over the same subject.
        return errorSubject.toFlowable(BackpressureStrategy.LATEST)
    }


    val navigationEvents: Flowable<RouterCommand> get() {
        return actionState.getRoutingFlow()
    }

    val progressEvents: Flowable<ProgressState> get() {
        return flowState.progressSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    val lifecycleEvents: Flowable<RouteEnd> get() {
        return requestsLifecycleSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    /** The streams above, under the names the step view models subscribe by. */
    fun observeRouting(): Flowable<RouterCommand> = navigationEvents

    fun observeErrors(): Flowable<StepLabel> = errors

    fun observeStepProgress(): Flowable<ProgressState> = progressEvents

    fun observeRequestsLifecycle(): Flowable<RouteEnd> = lifecycleEvents

    /** The step the flow shows now. */
    fun getCurrentStep(): VerificationStep = flowState.currentStep

    /** True when the current step is the last one before the verification is submitted. */
    fun isCurrentStepLast(): Boolean = flowState.isLastStep()

    fun getCurrentStepState(): VerificationState {
        return currentState.state
    }

    val fieldsToVerify: Single<List<VerificationFullRemoteField>> get() {
        // A pending step takes priority over the current one. Either one, and its fields, must be
        // non-null.
        val currentStep = flowState.pendingStep ?: flowState.currentStep
        return verificationInteractor.loadFields(currentState.state.id,
                currentStep.notNull().fields.notNull().map { it.name })
    }

    private fun observeUnlocking() {
        disposables.add(subscribeMaybe<Unit>(appLock.observeUnlock()
                        .observeOn(AndroidSchedulers.mainThread()), {
                    // Unlocking only refreshes the user while a status step is shown, and this
                    // runs on the main thread.
                    if (flowState.currentStep.type.isStatus()) {
                        processUser()
                    }
                }))
    }

    private fun proceedWithState(user: User, verificationState: VerificationState, fields: List<VerificationFullRemoteField>) {
        flowState.startVerification(user, verificationState, fields, null, {
            sendVerificationCode()
        }, {
            reportStopRequest()
        })
    }

    private fun createFlowState(): VerificationFlow {
        return VerificationFlow(VerificationRouter(), VerificationMerger(), StepBuilder(), userRepository)
    }

    /**
     * Clears the pending step
     */
    fun resetFlow() {
        flowState.clearPendingStep()
    }

    /**
     * Wraps the source so that [reportStartRequest] is called on subscription
     * and [reportStopRequest] when it finishes.
     *
     * @param source the source single to wrap with lifecycle events
     * @param T      the result type of the source single
     * @return the wrapped single
     */
    private fun <T> reportLifecycle(source: Single<T>): Single<T> {
        return source.doOnSubscribe {
            reportStartRequest()
        }.doFinally {
            // doFinally also runs when the subscription is disposed, so a stop is emitted even for
            // a cancelled load.
            reportStopRequest()
        }
    }

    fun reportStopRequest() {
        requestsLifecycleSubject.onNext(RouteEnd.Unavailable)
    }

    fun reportStartRequest() {
        // A started request emits RouteEnd.Finished and a stopped one emits RouteEnd.Unavailable.
        // Observers depend on this mapping, not on the method names.
        requestsLifecycleSubject.onNext(RouteEnd.Finished)
    }

    fun sendVerificationCode() {
        // Start is reported on subscribe, and stop is reported in both result branches before the
        // flow goes on or an error is posted.
        val request = verificationInteractor.confirmVerification(getCurrentStepState().id).doOnSubscribe {
            reportStartRequest()
        }
        disposables.add(subscribeCompletable(request, {
            reportStopRequest()
            flowState.submitVerification()
        }, { throwable ->
            reportStopRequest()
            errorSubject.onNext(StepLabel.DetailLabel.NoteLabel.InfoNote(throwable.message.notNull()))
        }))
    }

    /**
     * Sends the changed fields of the current step to the server and then proceeds with the flow.
     *
     * @param fields  map of form field names and their values
     */
    fun submitAllFields(fields: Map<String, Any>) {
        submitFields(fields, null)
    }

    /**
     * Submits fields of the residency step. Closes the step if no field has changed.
     *
     * @param fields the fields to send to BE
     */
    fun submitResidencyFields(fields: Map<String, Any>) {
        submitFields(fields, VerificationStepType.RESIDENCY)
    }

    /**
     * Updates field lists while inside the parent step without any server requests
     *
     * @param fields  a list of [VerificationFullRemoteField] to save
     */
    fun saveFields(fields: List<VerificationFullRemoteField>) {
        flowState.updateVerificationFields(fields)
        flowState.selectCurrentStep(false)
    }

    /**
     * Sends field values to the server and saves the returned fields without proceeding.
     *
     * @param fields  field map with field names as keys and their values
     * @return the updated fields of the current step
     */
    fun updateFields(fields: Map<String, Any>): Single<List<VerificationFullRemoteField>> {
        return verificationInteractor.updateVerification(currentState.state.id, fields)
                .map(object : Function<FieldList, List<VerificationFullRemoteField>> {

            override fun apply(result: FieldList): List<VerificationFullRemoteField> {
                // These side effects run inside map, so they repeat on every subscription to the
                // returned Single. No start or stop events are reported for this request.
                flowState.updateVerificationFields(result.fields)
                flowState.selectCurrentStep(false)
                return flowState.currentStep.fields.notNull()
            }
        })
    }

    /**
     * Sends the changed fields to the server and proceeds from the current step.
     * If no field has changed, closes the step when [step] is set, otherwise continues the flow.
     *
     * @param fields  field map with field names as keys and updated values
     * @param step    the step the fields belong to, or null
     */
    private fun submitFields(fields: Map<String, Any>, step: VerificationStepType?) {
        val changingFields = flowState.collectChangedFields(fields, step)
        if (changingFields.isEmpty()) {
            // With nothing changed and no request sent, a specific step just closes, while the
            // general submit still moves the flow on.
            if (step != null) {
                actionState.close()
            } else {
                continueOrSubmit()
            }
        } else {
            val request = verificationInteractor.updateVerification(getCurrentStepState().id, changingFields)
                    .doOnSubscribe {
                        reportStartRequest()
                    }

            disposables.add(subscribeMaybe<FieldList>(request,
                            { fieldList ->
                                applyFieldsAndProceed(fieldList.fields, step)
                            },
                            { throwable ->
                                reportStopRequest()
                                postError(throwable.message.notNull())
                            }))
        }
    }

    private fun applyFieldsAndProceed(fields: List<VerificationFullRemoteField>, step: VerificationStepType?) {
        flowState.updateVerificationFields(fields)
        // Stop is reported only after the returned fields are stored, so observers see the request
        // end with the step data already updated.
        reportStopRequest()

        proceedOrVerify {
            // true when the submit came from a specific step such as RESIDENCY, false for the
            // general submit.
            flowState.goForward(step != null)
        }
    }

    fun continueOrSubmit() {
        if (flowState.currentStep.type.isContact()) {
            processUser()
        } else {
            proceedOrVerify {
                flowState.goForward()
            }
        }
    }

    private fun proceedOrVerify(nextAction: () -> Unit) {
        // With an empty step list, all() is true, so an unsettled verification goes straight to
        // sending the code.
        if (currentState.steps.all { it.done } && !currentState.state.isSettled) {
            sendVerificationCode()
        } else {
            nextAction()
        }
    }

    fun processUser() {
        val user = userRepository.profile.notNull()

        // If either contact is unverified, the current step is set again to re-emit it. Otherwise
        // the full state is reloaded from the server.
        if (!user.isMobileVerified || !user.isEmailVerified) {
            flowState.restoreVerification(user)
            // Setting the step to itself re-emits it to observers.
            flowState.setCurrentStep(flowState.currentStep)
        } else {
            verifyAndSubmit()
        }
    }

    /**
     * Loads the given fields from remote and updates the current step's fields with them
     *
     * @param fieldNames   the list of fields needed
     * @param parentFields field values of the parent step
     */
    fun loadRemoteFields(fieldNames: List<String>, parentFields: Map<String, Any>) {
        val fieldRequests = ArrayList<Single<VerificationFullRemoteField>>(fieldNames.size)
        for (field in fieldNames) {
            fieldRequests.add(remoteFieldLoader.loadDependentField(currentState, field, parentFields))
        }
        // An empty fieldNames list makes Single.zip signal NoSuchElementException instead of an
        // empty list, so that case lands in the error branch below. Results keep the order of
        // fieldNames, and one failed field fails the whole batch.
        val fieldsObservable = Single.zip(fieldRequests, ArrayToListMapper.instance)

        disposables.add(subscribeMaybe<List<VerificationFullRemoteField>>(reportLifecycle(fieldsObservable),
                        { fields ->
                            flowState.emitStep(flowState.updateCurrentStepFields(fields))
                        },
                        { throwable ->
                            LogDispatcher.log(throwable)
                            val errorMessage = throwable.message
                                    ?: getString(StringResources.error_common_unknown)
                            val error = errorForStep(errorMessage)
                            if (error != null) {
                                errorSubject.onNext(error)
                            }
                        }))
    }

    private fun postError(errorMessage: String) {
        // Without a verification, the error is a WarningNote. Once one exists, it is a PlainLabel.
        if (!flowState.hasVerification()) {
            errorSubject.onNext(StepLabel.DetailLabel.NoteLabel.WarningNote(errorMessage))
        } else {
            errorSubject.onNext(StepLabel.PlainLabel(errorMessage))
        }
    }

    private fun errorForStep(errorMessage: String): StepLabel? {
        // Only these three step types get an error label. For any other step, the failure is
        // logged but never shown.
        return when (flowState.currentStep.type) {
            VerificationStepType.IDENTITY -> StepLabel.DetailLabel.HintTitle(errorMessage)
            VerificationStepType.RESIDENCY -> StepLabel.DetailLabel.HintBody(errorMessage)
            VerificationStepType.ADDITIONAL_INFO -> StepLabel.DetailLabel.HintSubtitle(errorMessage)
            else -> null
        }
    }

    fun openStep(stepType: VerificationStepType) {
        flowState.openStep(stepType)
    }

    fun isOptionEnabled(targetButton: Int): Boolean {
        return flowState.navigateBack(targetButton)
    }

    fun cancelStep() {
        actionState.openParentAndCurrent()
    }

    /**
     * Observes the step state of a specific [StepAction] subclass
     *
     * @param clazz subclass which implements a specific [StepAction] case
     * @param T     type for the desired case state
     * @return stream of the step state
     */
    fun <T : StepAction> getStateFor(clazz: Class<out T>): Flowable<out T> {
        return flowState.observeStep(clazz)
    }

    fun dispose() {
        // Once disposed, CompositeDisposable disposes anything added later right away, so the
        // presenter cannot be reused after this.
        disposables.dispose()
    }

    private class ArrayToListMapper : Function<Array<Any>, List<VerificationFullRemoteField>> {

        @Suppress("UNCHECKED_CAST")
        override fun apply(fields: Array<Any>): List<VerificationFullRemoteField> {
            // The cast holds because every zipped source emits a VerificationFullRemoteField. A
            // single shared instance is enough since the mapper has no state.
            return fields.toList() as List<VerificationFullRemoteField>
        }

        companion object {

            val instance = ArrayToListMapper()
        }
    }

    private class StateTripleMapper(private val user: User, private val state: VerificationState) : Function<List<VerificationFullRemoteField>, SingleSource<Triple<User, VerificationState, List<VerificationFullRemoteField>>>> {

        override fun apply(fieldsList: List<VerificationFullRemoteField>): SingleSource<Triple<User, VerificationState, List<VerificationFullRemoteField>>> {
            // This attaches the already loaded user and state to the fetched fields so the
            // subscriber gets all three together.
            return Single.just(Triple(user, state, fieldsList))
        }
    }

    private fun verifyAndSubmit() {
        val request = Singles.zip(syncUserInteractor.observeStatus(),
                verificationInteractor.getState(), verificationInteractor.linkedAccounts).flatMap(object : Function<Triple<User, VerificationState, List<CatalogCountry>>, SingleSource<Triple<User, VerificationState, List<VerificationFullRemoteField>>>> {

            override fun apply(userListPair: Triple<User, VerificationState, List<CatalogCountry>>): SingleSource<Triple<User, VerificationState, List<VerificationFullRemoteField>>> {
                val user = userListPair.first
                val verificationState = userListPair.second
                val contacts = userListPair.third
                // Contacts are cached before fields load, so they are stored even if the field
                // request later fails.
                appCache.setContacts(contacts)
                // A settled verification skips the remote field load and continues with an empty
                // field list.
                return if (verificationState.isSettled) {
                    Single.just(Triple(user, verificationState, emptyList<VerificationFullRemoteField>()))
                } else {
                    remoteFieldLoader.loadFields(verificationState).flatMap(StateTripleMapper(user, verificationState))
                }
            }
        }).doOnSubscribe {
            reportStartRequest()
        }

        // The success path emits no stop here. That only happens through the second callback
        // passed to startVerification in proceedWithState.
        disposables.add(subscribeMaybe<Triple<User, VerificationState, List<VerificationFullRemoteField>>>(request,
                { userListPair ->
                    val user = userListPair.first
                    val verificationState = userListPair.second
                    val fieldsList = userListPair.third

                    proceedWithState(user, verificationState, fieldsList)
                },
                { throwable ->
                    reportStopRequest()
                    postError(throwable.message.notNull())
                }))
    }
}
