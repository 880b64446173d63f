/*
 * Enrolls this device for strong customer authentication. It checks whether the PSA SDK is
 * enrolled for the current FCM token and installation id, enrolls in the background or through an
 * SDK activity when needed, then registers the returned external id on the server through
 * AccountRepository. Progress goes out through a BehaviorSubject of EnrollmentStatus, so a new
 * subscriber first receives the latest status. The interactive path is deleteEnrollment, then
 * checkScaEnrollmentStatus, checkOkayServiceAvailability, verifyFcmRegistration and
 * checkLinkingConsent, which leads either to the confirmation screen or to
 * startEnrollmentActivity; onActivityResult then ends in enrollScaDevice. Retry counters, ScaFlags
 * settings, SharedPrefsScaStorage and several disposables are shared across these calls, and
 * cancel tears the subscriptions down.
 */
package com.zenleza.mockup.sca.authorization

import android.app.Activity
import android.content.Intent
import com.zenleza.mockup.payment.enrollment.EnrollmentStatus
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.RestoreStatus
import com.zenleza.mockup.state.availability.ProfileSync
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.core.utils.Base64Utils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.guardNotNull
import com.zenleza.mockup.device.auth.ApiResult
import com.zenleza.mockup.device.auth.AppDeviceRequest
import com.zenleza.mockup.device.auth.ScaDevicesResponse
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.sca.R
import com.zenleza.mockup.sca.core.ScaAnalyticsReporter
import com.zenleza.mockup.sca.core.ScaException
import com.zenleza.mockup.sca.core.ScaFailureException
import com.zenleza.mockup.sca.flags.ScaFlags
import com.zenleza.mockup.sca.restorestatus.StatusTypeToken
import com.zenleza.mockup.sca.status.ScaStatus.BindingError
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pelvenia.psa.PsaManager
import com.pelvenia.psa.api.converters.PsaIntentUtils
import com.pelvenia.psa.api.entities.PsaEncryptedDataWrapper
import com.pelvenia.psa.api.entities.PsaErrorData
import com.pelvenia.psa.api.entities.SpaEnrollData
import com.pelvenia.psa.dex.common.data.enums.PsaType
import com.pelvenia.psa.dex.design.DefaultPageTheme
import com.pelvenia.psa.scenarios.enroll.EnrollResultListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

/**
 * Presenter responsible for processing linking an SCA device to a customer account
 */
internal open class ScaDeviceEnroller(
    private val scaInteractor: AccountRepository,
    private val appCache: AuthManager,
    private val identification: ResourceNames,
    private val scaAnalytics: ScaAnalyticsReporter,
    componentClassProvider: ClassProvider,
    lifecycleCallbacks: ActivityTracker,
    screenFactory: ScreenFactory,
    private val dataRepository: ServiceLocator,
    private val serviceAvailabilityRepository: ProfileSync,
    private val fcmTokenManager: PushTokenManager
) : ScaBasePresenter(
        lifecycleCallbacks,
        componentClassProvider,
        screenFactory,
        scaAnalytics,
        fcmTokenManager
    ), ScaController {

    /**
     * Drives the exponential retry delay in enrollScaDevice; it counts up from 0, and reaching 5
     * ends the retries, as does a ScaFailureException.
     */
    private var retryCount = 0
    /**
     * Counts consecutive background enroll attempts in one chain and is compared against
     * MAX_BACKGROUND_ATTEMPT; it returns to 0 on success or when the chain gives up.
     */
    private var backgroundAttempts = 0

    /**
     * Holds the stopBiometric subscription, which is not in compositeDisposable and so is disposed
     * separately in cancel.
     */
    private var restoreDisposable: Disposable? = null
    /**
     * Holds the availability subscription, which disposes itself after handling its first SYNCED
     * emission.
     */
    private var availabilityDisposable: Disposable? = null
    /**
     * Non-null while a linking confirmation is pending; requestLinkingConfirmation checks it so
     * the confirmation screen is not opened twice.
     */
    private var linkingDisposable: Disposable? = null

    private val scaSettings = ScaFlags.load()
    /**
     * Replays the most recent status to each new subscriber of observeEvents; every step of the
     * flow reports here instead of returning a value.
     */
    private val scaEnrollEventSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create<EnrollmentStatus>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Lazy, so the application context is read only when storage is first used.
     */
    private val enrollmentStorage by lazy { SharedPrefsScaStorage(ResourceUtils.appContext) }

    /**
     * Dispose all running subscriptions
     */
    override fun cancel() {
        // The base class cleanup runs first, then this class's flags and subscriptions are
        // released.
        super.cancel()
        scaSettings.reset()
        // clear rather than dispose keeps the composite usable, so later flows can add
        // subscriptions again after a cancel.
        compositeDisposable.clear()
        // These three subscriptions are kept outside the composite, so each one must be disposed
        // on its own.
        linkingDisposable?.dispose()
        restoreDisposable?.dispose()
        availabilityDisposable?.dispose()
    }

    /**
     * Enroll in background with optional callbacks [onSuccess] and [onError] to handle results,
     * [onComplete] is invoked before the enrollment starts
     */
    override fun backgroundEnroll(
        onSuccess: ((String) -> Unit)?,
        onError: ((ApiResult) -> Unit)?,
        onComplete: (() -> Unit)?
    ) {
        // Incremented before any work starts. With MAX_BACKGROUND_ATTEMPT of 3, repeated
        // CodeResult failures run attempts 1, 2 and 3, and the third fails the check 3 < 3 and
        // gives up.
        backgroundAttempts++

        onComplete?.invoke()

        LogDispatcher.instance.d("Background enroll is started. Attempt = $backgroundAttempts")

        // The token is fetched without waiting for server registration, and the SDK background
        // enroll is started with it.
        fetchFcmTokenForEnroll(
            { token ->
                backgroundAttempts = 0
                onSuccess?.invoke(token)
            },
            { result ->
                if (backgroundAttempts < MAX_BACKGROUND_ATTEMPT && result is ApiResult.CodeResult) {
                    // Only a CodeResult, which comes from the SDK enroll result, is retried. A
                    // TokenResult from a failed token fetch goes straight to onError. onComplete
                    // is passed as null so it fires once per chain.
                    backgroundEnroll(onSuccess, onError, null)
                } else {
                    // The counter is reset when giving up or on success, so the next call starts again from
                    // attempt 1.
                    backgroundAttempts = 0
                    onError?.invoke(result)
                }
            }
        )
    }

    /**
     * Retrieve the necessary device authorization state considering enrollment state
     */
    override fun authorize(onSuccess: (RestoreStatus) -> Unit, onError: (ApiResult) -> Unit) {
        // A local enrollment counts only if the SDK is enrolled for the current FCM token and was
        // made against the current installation id, which is stored on success.
        // A changed token or installation id forces a background enroll first.
        if (isEnrolled(getFcmToken()) && enrollmentStorage.getInstallationId() == AppConfig.instance.installationId) {
            // The local enrollment is current, so only the server-side device state is fetched.
            observeDeviceState(onSuccess, onError)
        } else {
            // observeDeviceState runs only after a successful background enroll; an enroll failure
            // reaches onError without any state lookup.
            backgroundEnroll({ observeDeviceState(onSuccess, onError) }, onError, null)
        }
    }

    /**
     * Define if certain execution will be done in a background or not
     */
    override fun setBackgroundMode(backgroundMode: Boolean) {
        // The message is logged whatever the value of backgroundMode.
        LogDispatcher.instance.d("Silent enrollment has been activated.")
        scaSettings.setSessionFlag(backgroundMode)
        // Marking SCA as enabled makes checkLinkingConsent skip the confirmation screen and launch
        // the SDK directly.
        scaSettings.setScaEnabled(true)
    }

    /**
     * Use a psa sdk to decrypt Okay encrypted data
     */
    override fun decryptData(encryptedData: String): Single<String> =
        Single.fromCallable<String> {
            // Runs only when the Single is subscribed; an exception thrown while decoding reaches
            // the subscriber as onError.
            val data = Base64Utils.decode(encryptedData, 0)

            // An SDK error is reported to analytics but does not stop the flow; missing decrypted
            // bytes turn into an empty string below.
            val decryptedData = PsaEncryptedDataWrapper(data)
                .run { PsaManager.getInstance().decryptVerificationData(this) }
                .apply { error?.let { reportScaError(it, ScaAction.DECRYPT_DATA) } }
                .decryptedData

            decryptedData?.toString(Charsets.UTF_8) ?: ""
        }

    /**
     * Observable [EnrollmentStatus] sequence to observe local enrollment state
     */
    override fun observeEvents(): Observable<EnrollmentStatus> = scaEnrollEventSubject

    /**
     * Open the restore status screen with a linked device status
     */
    override fun enroll() {
        // Creates a scope holding DeviceLinkedStatus under the StatusTypeToken key, and passes its
        // id as a bundle so the screen can read that status.
        val restoreScopeId = createScope { setValue(StatusTypeToken().toString(), RestoreStatus.DeviceLinkedStatus) }.id.toBundle()
        openScreen(ScreenType.SCA_RESTORE_STATUS, restoreScopeId)
    }

    /**
     * Start the flow of the linking of SCA
     */
    override fun deleteEnrollment() {
        // Set when the SDK is enrolled but the installation id stored at enrollment differs from
        // the current one.
        val needEnrollSca = isEnrolled(null) && enrollmentStorage.getInstallationId() != AppConfig.instance.installationId
        // Set when the SDK is enrolled but not for the current FCM token. For example, an
        // enrollment made with token A while the current token is B.
        val needEnrollFcm = isEnrolled(null) && !isEnrolled(getFcmToken())
        // Either case needs a background re-enroll with analytics. A device that is not enrolled
        // at all falls to the server status check instead.
        if (needEnrollSca || needEnrollFcm) {
            trackEnrollmentStatus(needEnrollSca, needEnrollFcm)
        } else {
            checkEnrollmentStatus()
        }
    }

    /**
     * Check the SCA enrollment status of the current user
     */
    open fun checkEnrollmentStatus() {
        // Open so a subclass can replace how the status check starts.
        checkScaEnrollmentStatus()
    }

    /**
     * Report an error event whenever the enrollment error data emits
     */
    override fun stopBiometric() {
        // Any value emitted under the enrollment error key, whatever its content, is turned into
        // an ERROR status.
        restoreDisposable = dataRepository.provider<Any>(ServiceLocator.enrollmentErrorKey())
            .subscribeBy(
                onNext = { scaEnrollEventSubject.onNext(EnrollmentStatus.ERROR) }
            )
    }

    /**
     * Check if the Okay SDK is enrolled, for the given FCM token if there is one
     */
    override fun isEnrolled(fcmToken: String?): Boolean
        = fcmToken?.let { PsaManager.getInstance().isEnrolled(it) } ?: PsaManager.getInstance().isEnrolled

    /**
     * Receives the result of the activity launched by startEnrollmentActivity. isBackgroud keeps
     * its default of false, so failures are reported as ENROLLMENT.
     */
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        handleEnrollmentResult(resultCode, data,
            onSuccess = { appExternalId ->
                LogDispatcher.instance.d("Got enrollment id from Okay SDK. Enroll on the server...")
                enrollScaDevice(appExternalId)
            },
            onError = { it ->
                LogDispatcher.instance.error(it)
                scaEnrollEventSubject.onNext(EnrollmentStatus.ERROR)
            })
    }

    /**
     * Looks up the restore status by package name and version name. A failure is wrapped as
     * ErrorResult with the throwable's message, which may be null. The subscription is added to
     * the composite so cancel stops it.
     */
    private fun observeDeviceState(onSuccess: (RestoreStatus) -> Unit, onError: (ApiResult) -> Unit) {
        scaInteractor.observeByKey(identification.packageName, identification.versionName)
            .subscribeMaybe(
                onSuccess = onSuccess,
                onError = { onError(ApiResult.ErrorResult(it.message)) }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Checks Google Play services availability after an FCM token error and sends corresponding errors to analytics
     * @param e FCM token error
     */
    private fun handleAvailabilityError(e: Exception) {
        // Called only after an FCM token fetch has failed; the availability code decides whether
        // the failure can be recovered.
        val apiAvailability = GoogleApiAvailability.getInstance()
        val availabilityCode = apiAvailability.isGooglePlayServicesAvailable(ResourceUtils.appContext)

        // When services are available, the token failure has some other cause, so ERROR is emitted
        // and analytics records true for availability.
        if (availabilityCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(availabilityCode)) {
                // Waits for a foreground activity so the system can prompt the user to fix
                // services. No status is emitted until the prompt's task finishes.
                runWhenActivityReady { activity ->
                    val task = GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity)
                    // On success the whole registration check runs again from the token fetch.
                    task.addOnSuccessListener { verifyFcmRegistration() }
                    task.addOnFailureListener { it ->
                        LogDispatcher.instance.error(it)
                        scaEnrollEventSubject.onNext(EnrollmentStatus.ERROR)
                    }
                }
            } else {
                // The problem cannot be fixed by the user, so the flow ends with ERROR and
                // analytics receives the readable error string.
                scaEnrollEventSubject.onNext(EnrollmentStatus.ERROR)
                scaAnalytics.reportFcmTokenMissing(e, false, apiAvailability.getErrorString(availabilityCode))
            }
        } else {
            scaEnrollEventSubject.onNext(EnrollmentStatus.ERROR)
            scaAnalytics.reportFcmTokenMissing(e, true)
        }
    }

    /**
     * Check Okay Service is available for SCA enrollment process
     */
    private fun checkOkayServiceAvailability() {
        // Ignores emissions until the sync state is SYNCED, so the service flag is read only from
        // synced data.
        availabilityDisposable = serviceAvailabilityRepository.observe()
            .filter { it.state == SyncState.SYNCED }
            .subscribe {
                val isServiceAvailable = DocumentChecks.isServiceEnabled(ServiceName.OKAY_SERVICE)
                // The service is enabled, so ENROLLING is emitted before the token check starts.
                if (isServiceAvailable) {
                    LogDispatcher.instance.d("A device is not enrolled as SCA device for the current user. Checking FCM...")
                    scaEnrollEventSubject.onNext(EnrollmentStatus.ENROLLING)
                    verifyFcmRegistration()
                } else {
                    LogDispatcher.instance.d("OkayService is not available")
                    scaEnrollEventSubject.onNext(EnrollmentStatus.CANCELED)
                    // The status screen is shown only when the session flag set by
                    // setBackgroundMode is on; otherwise the cancel stays silent.
                    if (scaSettings.getSessionFlag()) {
                        showScaStatus(BindingError(ResourceUtils.getString(R.string.service_temporary_unavailable)))
                    }
                    deactivateSilentEnrollment()
                }
                // Only the first synced emission is handled; later syncs do not restart the flow.
                availabilityDisposable?.dispose()
            }
    }

    /**
     * If user agreed to link SCA device, we can start enrollment
     * Otherwise open confirmation screen
     */
    private fun checkLinkingConsent() {
        // Consent counts as given if the user's answer was persisted as true, or if
        // setBackgroundMode enabled SCA.
        if (scaSettings.getPersisted() || scaSettings.getScaEnabled()) {
            LogDispatcher.instance.d("Current user agreed with linking. Launching SDK...")
            startEnrollmentActivity()
        } else {
            LogDispatcher.instance.d("Current user not agreed with linking. Asking...")
            requestLinkingConfirmation()
        }
    }

    /**
     * Deactivate silent enrollment flag
     */
    private fun deactivateSilentEnrollment() {
        LogDispatcher.instance.d("Silent enrollment has been deactivated.")
        scaSettings.setSessionFlag(false)
        scaSettings.setScaEnabled(false)
    }

    /**
     * Enroll OkaySDK app instance id on the backend.
     * @param appExternalId - given by Okay app instance id for currently logged in user
     */
    private fun enrollScaDevice(appExternalId: String, retryDelay: Int = 0) {
        // delaySubscription postpones the request itself by retryDelay seconds; the first call
        // uses 0, so it runs at once.
        scaInteractor.saveItem(AppDeviceRequest(appExternalId, identification.buildType))
            .delaySubscription(retryDelay.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeCompletable(
                onComplete = {
                    LogDispatcher.instance.d("Successfully enrolled on the Contoso server")
                    scaEnrollEventSubject.onNext(EnrollmentStatus.ENROLLED)
                    deactivateSilentEnrollment()
                },
                onError = { it ->
                    when {
                        // The device is bound to another account. The user sees the server
                        // message, no status is emitted and there is no retry.
                        it is ScaException -> {
                            LogDispatcher.instance.d("This device has already been trusted for another Contoso account. Please choose another device")
                            showScaStatus(BindingError(it.message ?: ""))
                            retryCount = 0
                        }
                        // A ScaFailureException ends the flow at once. Otherwise the sixth server
                        // attempt, which follows five retries, is the last one.
                        it is ScaFailureException || retryCount == 5 -> {
                            LogDispatcher.instance.d("Received a terminal error from server or it's a fifth attempt. Will try a next unlock event...")
                            scaEnrollEventSubject.onNext(EnrollmentStatus.ERROR)
                            retryCount = 0
                        }
                        else -> {
                            // The current count is used and then incremented, so the retries wait
                            // 1, 2, 4, 8 and 16 seconds as retryCount goes from 0 to 4.
                            val delay = 1.shl(retryCount++)
                            LogDispatcher.instance.d("Received an error from server. Retrying with delay: $delay")
                            enrollScaDevice(appExternalId, delay)
                        }
                    }
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Subscribe the FCM token on the server and call [onResult] when it completes
     */
    private fun waitForFcmToken(onResult: () -> Unit) {
        // onResult runs only when the token request completes. An error emits ERROR and never
        // calls onResult, which stops the flow.
        fcmTokenManager.requestToken(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    LogDispatcher.instance.error(it)
                    scaEnrollEventSubject.onNext(EnrollmentStatus.ERROR)
                },
                onComplete = onResult
            ).addTo(compositeDisposable)
    }

    /**
     * Try to fetch current FCM token and handle it with [onSuccess] callback or retrieve an [onError] throwable
     */
    private fun fetchFcmToken(checkRegistration: Boolean, onSuccess: (String) -> Unit, onError: (Exception) -> Unit) {

        // With checkRegistration set, onSuccess waits until the server-side token request
        // completes; without it, the token is passed on at once.
        fcmTokenManager.getFcmToken(
            { token ->
                if (checkRegistration) {
                    waitForFcmToken { onSuccess(token) }
                } else {
                    onSuccess(token)
                }
            },
            { onError(it) }
        )
    }

    /**
     * Checking the registration of the fcm token on the server
     */
    private fun verifyFcmRegistration() {
        LogDispatcher.instance.d("Checking the registration of the fcm token on the server")

        // Uses the registration-checking path, so consent is checked only after the token request
        // has completed.
        fetchFcmToken(
            true,
            onSuccess = { _ ->
                LogDispatcher.instance.d("FCM is enrolled on Contoso server. Checking if user agreed to link SCA device...")
                checkLinkingConsent()
            },
            onError = { it ->
                LogDispatcher.instance.error(it)
                handleAvailabilityError(it)
            }
        )
    }

    /**
     * Get actual enrollment status for SCA device
     */
    private fun checkScaEnrollmentStatus() {
        // Asks the server whether SCA is already enabled for this user before doing any local
        // enrollment.
        scaInteractor.observeAll()
            .subscribeMaybe(
                onSuccess = { scaResponse: ScaDevicesResponse ->
                    appCache.setLoading(scaResponse.isScaEnabled)
                    if (scaResponse.isScaEnabled) {
                        // The server already has an SCA device, so silent enrollment is switched
                        // off and ENROLLED is emitted.
                        LogDispatcher.instance.d("Some device is already enrolled as SCA device for this user or SA StrongCustomerAuthentication unavailable")
                        deactivateSilentEnrollment()

                        scaEnrollEventSubject.onNext(EnrollmentStatus.ENROLLED)

                        val firstDeviceId = scaResponse.devices.firstOrNull()?.deviceId
                        // If the SDK lost its local enrollment but the server's first device id
                        // matches identification.versionName, a background enroll restores it
                        // without any callbacks.
                        if (!isEnrolled(null) && firstDeviceId == identification.versionName) {
                            backgroundEnroll(null, null, null)
                        }
                    } else {
                        // No SCA device is on record, so enrollment continues once the service is
                        // confirmed as available.
                        checkOkayServiceAvailability()
                    }
                },
                onError = {
                    LogDispatcher.instance.error(it)
                    scaEnrollEventSubject.onNext(EnrollmentStatus.ERROR)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Build data to start enroll process for device
     */
    private fun buildEnrollData(appPns: String)
        = SpaEnrollData(
            appPns,
            AppConfig.instance.scaPubPss,
            AppConfig.instance.installationId,
            DefaultPageTheme.getDefaultPageTheme(ResourceUtils.appContext),
            PsaType.BASE
        )

    /**
     * Handle enrollment result given by Okay SDK, react on [onSuccess] and [onError] events
     */
    private fun handleEnrollmentResult(resultCode: Int,
                                       data: Intent?,
                                       onSuccess: (String) -> Unit,
                                       onError: (ApiResult) -> Unit,
                                       isBackgroud: Boolean = false) {
        // Both a RESULT_OK code and non-null data are needed; RESULT_OK with null data takes the
        // error branch.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // If no enroll data can be parsed from the intent, onError gets a CodeResult with text
            // only, which backgroundEnroll will retry.
            PsaIntentUtils.enrollResultFromIntent(data)?.let { enrollResultData ->
                val appExternalId = enrollResultData.externalId

                enrollmentStorage.run {
                    // The token saved here is the one current when the result arrives; authorize
                    // and deleteEnrollment later compare enrollment against the current token.
                    val token = getFcmToken()
                    token.guardNotNull()
                    saveFcmToken(token)
                    saveEnrollmentId(enrollResultData.enrollmentId)
                    saveExternalId(enrollResultData.externalId)
                    // The configured installation id is stored so authorize and
                    // deleteEnrollment can detect a change of it.
                    saveInstallationId(AppConfig.instance.installationId)
                    savePubPss(AppConfig.instance.scaPubPss)
                }
                LogDispatcher.instance.d("Enroll was success. AppExternalId = $appExternalId")
                // Analytics records the success before the caller's onSuccess starts server
                // registration.
                scaAnalytics.reportEnrollmentSuccess(appExternalId)

                onSuccess.invoke(appExternalId)
            } ?: onError(
                ApiResult.CodeResult(text = "Failed to get enrollment data from Okay intent result.")
            )
        } else {
            // The failedData extra may be missing, and then the code and message are null. The
            // resulting CodeResult still counts as retryable in backgroundEnroll.
            val responseStatus = data?.getParcelableExtra<PsaErrorData>("failedData")
            // Background and activity enrollments are reported under different analytics actions.
            val source = if (isBackgroud) ScaAction.BACKGROUND_ENROLLMENT else ScaAction.ENROLLMENT
            reportScaError(responseStatus, source)

            val code = responseStatus?.status?.code
            val message = responseStatus?.message

            onError(ApiResult.CodeResult(code, message))
        }
    }

    /**
     * Fetch current FCM token and start background enrollment with it, results go to [onSuccess] and [onError]
     */
    private fun fetchFcmTokenForEnroll(onSuccess: (String) -> Unit, onError: (ApiResult) -> Unit) {
        // The background path skips waiting for server registration of the token.
        fetchFcmToken(
            false,
            onSuccess = { it ->
            val psaData = buildEnrollData(it)
            PsaManager.getInstance().startBackgroundEnroll(psaData, object : EnrollResultListener {
                // The SDK's background result goes through the same handling as the activity
                // result, tagged as background.
                override fun onEnrollResult(resultCode: Int, intent: Intent?) {
                    handleEnrollmentResult(resultCode, intent, onSuccess, onError, true)
                }
            }, ResourceUtils.appContext)
        }, onError = { e ->
            onError(ApiResult.TokenResult(e.localizedMessage))
        })
    }

    /**
     * Start background enrollment and report its start to analytics with [needEnrollSca] and [needEnrollFcm]
     */
    private fun trackEnrollmentStatus(needEnrollSca: Boolean, needEnrollFcm: Boolean) {
        // The onComplete slot reports the start to analytics once, before the first attempt,
        // because retries pass null for it.
        backgroundEnroll(null, null) {
            scaAnalytics.reportBackgroundEnrollmentStart(needEnrollSca, needEnrollFcm)
        }
    }

    /**
     * Request confirmation to link account with SCA device
     */
    private fun requestLinkingConfirmation() {
        // A second call while a confirmation is pending does nothing.
        if (linkingDisposable == null) {
            // The subscription is set up before the screen is opened below.
            linkingDisposable = dataRepository.provider<Boolean>(ServiceLocator.linkingConfirmationKey())
                .subscribeBy(
                    onError = { it ->
                        linkingDisposable?.dispose()
                        linkingDisposable = null

                        LogDispatcher.instance.error(it)
                        scaEnrollEventSubject.onNext(EnrollmentStatus.ERROR)
                    },
                    onNext = {
                        linkingDisposable?.dispose()
                        linkingDisposable = null

                        scaSettings.setPersisted(it)

                        if (it) {
                            // The answer is now persisted as true, so checkLinkingConsent goes on
                            // to launch the SDK.
                            LogDispatcher.instance.d("User agreed with linking. Checking user confirmation...")
                            checkLinkingConsent()
                        } else {
                            // A negative answer is persisted too, so checkLinkingConsent will ask
                            // again on the next pass.
                            LogDispatcher.instance.d("User not agreed with linking.")
                            scaEnrollEventSubject.onNext(EnrollmentStatus.CANCELED)
                        }
                    }
                )
            // The user's answer comes back under linkingConfirmationKey and is handled by the
            // subscription above.
            openScreen(ScreenType.SCA_LINKING_CONFIRMATION)
        }
    }

    /**
     * Start enrollment activity flow
     */
    private fun startEnrollmentActivity() {
        // Runs only once an activity is available, and the token is read at that moment rather
        // than earlier.
        runWhenActivityReady {
            val token = getFcmToken()
            token.guardNotNull()
            val data = buildEnrollData(token)

            // The outcome comes back through onActivityResult.
            PsaManager.startEnrollmentActivity(it, data)
        }
    }

    companion object {
        /**
         * Attempts per background enroll chain, including the first.
         */
        private const val MAX_BACKGROUND_ATTEMPT = 3
    }
}
