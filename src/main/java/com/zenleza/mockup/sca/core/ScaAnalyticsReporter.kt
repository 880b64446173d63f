/*
 * Turns SCA enrollment, authorization and push events into analytics events with Bundle
 * parameters. For failures it also builds typed ServiceException2 errors and passes them to the
 * error handler. No state is kept beyond the two injected collaborators, so the methods can be
 * called in any order. reportPsaError is the central path: it fills in defaults for nullable PSA
 * error fields and builds one text for both the handled exception and the log. The same ScaAction
 * then picks the exception type and the analytics event.
 */
package com.zenleza.mockup.sca.core

import android.os.Bundle
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.exceptions2.ServiceException2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.sca.authorization.ScaBasePresenter.ScaAction
import com.zenleza.mockup.sca.okay.notification.NotificationPayload
import com.pelvenia.psa.api.entities.PsaErrorData
import com.pelvenia.psa.api.enums.PsaErrorStatus

class ScaAnalyticsReporter(
    private val analytics: AnalyticsTracker,
    private val crashlyticsDelegate: ErrorHandler
) {
    fun reportBackgroundEnrollmentStart(installationIdChanged: Boolean, lastEnrollment: Boolean) {
        analytics.trackWithBundle(AnalyticsEvent.SCA_BACKGROUND_ENROLLMENT_START, Bundle().apply {
                putBoolean("installation_id_changed", installationIdChanged)
                putBoolean("last_enrollment", lastEnrollment)
        })
    }

    fun reportEnrollmentSuccess(externalId: String) {
        analytics.trackWithBundle(AnalyticsEvent.SCA_ENROLLMENT_SUCCESS, Bundle().apply {
                putString("enrollment_external_id", externalId)
        })
    }

    fun reportPsaError(psaError: PsaErrorData, scaAction: ScaAction) {
        // Each nullable field gets a fixed fallback, so neither the text nor the bundle ever holds
        // a null string. With a null status the UNDEFINED constant is used, and its name and code
        // fill the status fields.
        val message = psaError.message ?: "Unknown error"

        val psaErrorStatus = psaError.status ?: PsaErrorStatus.UNDEFINED
        val description = psaErrorStatus.description ?: "Description is null"
        // For example, a status named X with code 5 and description D gives "X (5) - D", which is
        // embedded inside PsaErrorStatus[...] in the exception text.
        val statusInfo = "${psaErrorStatus.name} (${psaErrorStatus.code}) - $description"

        val exceptionText = "PsaErrorData: message = $message, status = PsaErrorStatus[$statusInfo], action = ${scaAction.name}"

        val sdkCompatErrorText = "Okay error. $exceptionText"

        // Both when expressions cover the four ScaAction values with no else branch, so adding a
        // constant fails to compile until an exception type and an event are chosen for it here.
        // Each action maps to its own exception subclass.
        val error = when (scaAction) {
            ScaAction.ENROLLMENT -> ServiceException2.CancelledException(sdkCompatErrorText)
            ScaAction.BACKGROUND_ENROLLMENT -> ServiceException2.OfflineException(sdkCompatErrorText)
            ScaAction.AUTHORIZATION -> ServiceException2.InvalidInputException(sdkCompatErrorText)
            ScaAction.DECRYPT_DATA -> ServiceException2.ConflictException(sdkCompatErrorText)
        }

        crashlyticsDelegate.handleError(error)

        // The log gets the text without the "Okay error." prefix that the handled exception
        // carries.
        LogDispatcher.instance.logThrowable(exceptionText)

        val event = when (scaAction) {
            ScaAction.ENROLLMENT -> AnalyticsEvent.SCA_ENROLLMENT_ERROR
            ScaAction.BACKGROUND_ENROLLMENT -> AnalyticsEvent.SCA_BACKGROUND_ENROLLMENT_ERROR
            ScaAction.AUTHORIZATION -> AnalyticsEvent.SCA_AUTH_ERROR
            ScaAction.DECRYPT_DATA -> AnalyticsEvent.SCA_DECRYPT_DATA_ERROR
        }

        // The bundle carries the values after defaults are applied, so a missing message is sent
        // as "Unknown error" and a null status as UNDEFINED with its code.
        analytics.trackWithBundle(event, Bundle().apply {
                putString("sca_error_message", message)
                putString("sca_error_status", psaErrorStatus.name)
                putInt("sca_error_status_code", psaErrorStatus.code)
                putString("sca_error_description", description)
        })
    }

    fun reportFcmTokenMissing(exception: Exception, googlePlayAvailable: Boolean, googlePlayError: String? = null) {
        val gpsDetailsText = "Google play available = $googlePlayAvailable, google play error = $googlePlayError"
        // A null exception message is concatenated as the text "null". A null googlePlayError
        // likewise appears as null in this text, while the gps_error key is left out of the bundle
        // below.
        val skuExceptionText = exception.message + ": " + gpsDetailsText
        crashlyticsDelegate.handleError(ServiceException2.ValidationFailedException(skuExceptionText))

        analytics.trackWithBundle(AnalyticsEvent.SCA_ENROLLMENT_FCM_TOKEN_MISSING, Bundle().apply {
            putBoolean("gps_available", googlePlayAvailable)
            googlePlayError?.let {
                putString("gps_error", it)
            }
        })
    }

    fun reportAuthSdkLaunched(message: NotificationPayload) {
        analytics.trackWithBundle(AnalyticsEvent.SCA_AUTH_SDK_LAUNCHED, Bundle().apply {
                // The session id is sent in its toString form under session_id, the same key the
                // push-received event uses.
                putString("session_id", message.data.sessionId.toString())
        })
    }

    fun reportPushParseError(text: String) {
        analytics.trackWithBundle(AnalyticsEvent.SCA_AUTH_PARSE_PUSH_ERROR, Bundle().apply {
                putString("push_body", text)
        })
        crashlyticsDelegate.handleError(ServiceException2.NotFoundException("Failed to parse sca push: $text"))
    }

    fun reportAuthPushReceived(currentUserExtendedId: String?, previousUserExtendedId: String?, message: NotificationPayload) {
        analytics.trackWithBundle(AnalyticsEvent.SCA_AUTH_PUSH_RECEIVED, Bundle().apply {
                putString("session_id", message.data.sessionId.toString())
                // ignored is true whenever the two extended ids differ, including when only one of
                // them is null. The same condition reports a ForbiddenException below, so both
                // signals always agree.
                putBoolean("ignored", currentUserExtendedId != previousUserExtendedId)
        })

        if (currentUserExtendedId != previousUserExtendedId) {
            crashlyticsDelegate.handleError(ServiceException2.ForbiddenException("SCA push received when user is authorized."))
        }
    }
}
