/*
 * Receives SCA push payloads, decides whether to launch the PSA authorization activity now or
 * defer it behind a system notification, and turns the activity's result into a status screen plus
 * one Boolean emission. restoreState hands handleNotification to notificationHandler as the
 * callback for a payload. handleNotification either calls startAuthorization at once or stores the
 * payload in pendingNotification for resumePendingAuthorization to replay later. onActivityResult
 * feeds authSubject, so a caller must subscribe through awaitAuthResult before the result arrives.
 * markAuthStarted must be called before that result to suppress the success screen.
 */
package com.zenleza.mockup.sca.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.sca.StringResourceIds
import com.zenleza.mockup.sca.core.ScaAnalyticsReporter
import com.zenleza.mockup.sca.status.ScaStatus
import com.zenleza.mockup.sca.okay.notification.NotificationPayload
import com.zenleza.mockup.sca.okay.notification.ScaPushHandler
import com.pelvenia.psa.PsaManager
import com.pelvenia.psa.api.entities.PsaErrorData
import com.pelvenia.psa.api.entities.SpaAuthorizationData
import com.pelvenia.psa.api.enums.PsaErrorStatus
import com.pelvenia.psa.dex.common.data.enums.PsaType
import com.pelvenia.psa.dex.design.DefaultPageTheme
import io.reactivex.rxjava3.core.Single

class ScaAuthorizationPresenter(
    private val userRepository: ProfileSource,
    private val scaAnalytics: ScaAnalyticsReporter,
    private val lifecycleCallbacks: ActivityTracker,
    private val appLock: LifecycleTracker,
    componentClassProvider: ClassProvider,
    screenFactory: ScreenFactory,
    fcmTokenManager: PushTokenManager
) : ScaBasePresenter(
    lifecycleCallbacks,
    componentClassProvider,
    screenFactory,
    scaAnalytics,
    fcmTokenManager
) {

    private val notificationHandler = ScaPushHandler(userRepository, scaAnalytics)

    /**
     * Set only on the deferred path and cleared only once the authorization activity has actually
     * been launched, so a launch still waiting for an activity keeps it available for
     * resumePendingAuthorization.
     */
    private var pendingNotification: NotificationPayload? = null
    /**
     * A PublishSubject does not replay, so a result emitted while nobody is subscribed is lost.
     */
    private val authSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<Boolean>()
    /**
     * One-shot flag: the next result of either kind resets it.
     */
    private var authStarted = false

    private fun startAuthorization(payload: NotificationPayload) {
        notificationHandler.clearLastNotification()

        // The launch may wait until the receiver activity is resumed in the foreground, and a
        // later call replaces an earlier waiting launch (see runWhenActivityReady).
        runWhenActivityReady { activity ->
            scaAnalytics.reportAuthSdkLaunched(payload)
            vibrateDevice()

            PsaManager.startAuthorizationActivity(
                activity, SpaAuthorizationData(
                    payload.data.sessionId,
                    getFcmToken(),
                    DefaultPageTheme.getDefaultPageTheme(ResourceUtils.appContext()),
                    PsaType.BASE
                )
            )
            // Cleared inside the deferred action, not before it, so the payload survives until the
            // launch happens.
            pendingNotification = null
        }
    }

    private fun vibrateDevice() {
        // Returns silently when the system service is not a Vibrator.
        val v = ResourceUtils.appContext()
            .getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        // API 26 and above take a VibrationEffect, older versions take the millisecond overload;
        // both vibrate for 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(500)
        }
    }

    private fun handleNotification(payload: NotificationPayload) {
        // The screen is shown immediately only when the app is in the foreground and appLock is
        // not tracking; otherwise the payload is deferred and a notification is shown.
        if (lifecycleCallbacks.isInForeground && !appLock.isTracking()) {
            LogDispatcher.instance.logThrowable("App is foreground. Displaying auth screen immediately...")
            startAuthorization(payload)
        } else {
            LogDispatcher.instance.logThrowable("App is background. Postponing authorization and displaying a push...")
            pendingNotification = payload
            notificationHandler.showNotification(payload)
        }
    }

    fun resumePendingAuthorization() {
        // Does nothing when no payload is pending.
        pendingNotification?.let {
            Preconditions.requireNotNull(it)
            startAuthorization(it)
        }
    }

    fun onActivityResult(resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // When markAuthStarted was called, the success status screen is skipped and the flag
            // is consumed.
            if (authStarted) {
                authStarted = false
            } else {
                showScaStatus(ScaStatus.Success(ResourceUtils.getString(StringResourceIds.sca_status_success_title)))
            }
            authSubject.onNext(true)
        } else {
            authStarted = false
            // The extra may be missing; reportScaError then reports an UNDEFINED error.
            val error = intent?.getParcelableExtra<PsaErrorData>("failedData")
            reportScaError(error, ScaAction.AUTHORIZATION)
            // Timeout and user cancel show a Processing status with the cancel title, while any
            // other status, including a null error, shows Failure.
            when (error?.status) {
                PsaErrorStatus.USER_ACTION_TIMEOUT, PsaErrorStatus.USER_CANCEL ->
                    showScaStatus(ScaStatus.Processing(ResourceUtils.getString(StringResourceIds.sca_status_cancel_title)))
                else -> showScaStatus(ScaStatus.Failure(ResourceUtils.getString(StringResourceIds.sca_status_unknown)))
            }
            authSubject.onNext(false)
        }
    }

    fun restoreState(bundle: Bundle) {
        notificationHandler.handlePush(bundle, ::handleNotification)
    }

    fun awaitAuthResult(): Single<Boolean> {
        // Completes with the next emitted value only, so a subscription made after a result waits
        // for the following one.
        return authSubject.firstOrError()
    }

    // Suppresses the success status screen for the next successful result.
    fun markAuthStarted() {
        authStarted = true
    }
}
