/*
 * Sends a two-factor mode change request and turns the reply into a SessionResponse or an error
 * Single. While settingsService reports the app as locked, the request is held back and resumes on
 * the first unlock event. The reply is then checked in one of two ways: a call with no message and
 * no confirmation session id goes through successOrError2, while a confirmation call unpacks the
 * wrapped reply itself. serviceConfig, settingsService and the mapping helpers come from
 * ApiResponseHandler2.
 */
package com.zenleza.mockup.twofactor.lockedrequest

import com.zenleza.mockup.api.ErrorResponse
import com.zenleza.mockup.core.domain.model.common.ConfirmationPolicy
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.authorization.session.ConfirmationSessionRequest
import com.zenleza.mockup.authorization.session.SessionResponse
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.auth.authenticator.AuthenticatorModeChanger
import io.reactivex.rxjava3.core.Single

class ChangeModeRepository : ApiResponseHandler2(), AuthenticatorModeChanger {

    override fun changeMode(mode: ConfirmationPolicy, message: String?, confirmationSessionId: String?): Single<SessionResponse> {
        val request = ConfirmationSessionRequest(mode, message, confirmationSessionId)
        var simple = false
        // Null and empty count alike, so (policy, "", null) is simple while (policy, null, "id")
        // is not.
        if (message.isNullOrEmpty() && confirmationSessionId.isNullOrEmpty()) {
            simple = true
        }
        // Built before the lock check, but the check sits inside defer, so isLocked is read at
        // subscription time rather than when changeMode is called.
        val sessionSingle = serviceConfig.changeTwoFactorMode(request)
        return Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.logThrowable("App is locked. Delaying the request.")
                // Only the first unlock event is used; firstOrError fails the chain if the stream
                // completes without emitting.
                settingsService.unlockEvents()
                        .doOnNext {
                            LogDispatcher.logThrowable("App is unlocked. Resuming the request.")
                        }
                        .firstOrError()
                        .flatMap {
                            mapResponses(sessionSingle, true, SessionResponse::class.java)
                        }
            } else {
                mapResponses(sessionSingle, true, SessionResponse::class.java)
            }
        }.flatMap { response ->
            if (simple) {
                successOrError2(response)
            } else {
                // When enabled is true the reply in value is checked further, otherwise source is
                // passed on as the error.
                if (response.enabled) {
                    if (response.value.errorCode == 0) {
                        Single.just(response.value)
                    } else {
                        // Turn the non-zero result code of a successful call into an error
                        val error = ErrorResponse()
                        error.errorCode = response.value.errorCode
                        error.errorMsgs = response.value.errorMsgs
                        toErrorSingle<SessionResponse>(error)
                    }
                } else {
                    toErrorSingle<SessionResponse>(response.source)
                }
            }
        }
    }
}
