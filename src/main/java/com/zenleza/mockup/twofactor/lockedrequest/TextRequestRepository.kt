/*
 * Sends device registration settings for confirmation and yields the confirmation session id from
 * the reply. The call waits while settingsService reports the app as locked and goes ahead after
 * the first unlock event, with the check made at subscription time inside defer. The reply's tag
 * is parsed as JSON into an AuthResponse, and only the configured code-sent response code counts
 * as success.
 */
package com.zenleza.mockup.twofactor.lockedrequest

import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.authorization.confirmation.AuthResponse
import com.zenleza.mockup.authorization.confirmation.DeviceRegistrationRequest
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.auth.authenticator.AuthenticatorNameResolver
import io.reactivex.rxjava3.core.Single

class TextRequestRepository : ApiResponseHandler2(), AuthenticatorNameResolver {

    override fun resolveName(request: DeviceRegistrationRequest): Single<String> {
        val sessionSingle = serviceConfig.confirmTwoFactorSettings(request)
        return Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.logThrowable("App is locked. Delaying the request.")
                settingsService.unlockEvents()
                        .doOnNext {
                            LogDispatcher.logThrowable("App is unlocked. Resuming the request.")
                        }
                        .firstOrError()
                        .flatMap {
                            mapResponses(sessionSingle, true, AuthResponse::class.java)
                        }
            } else {
                mapResponses(sessionSingle, true, AuthResponse::class.java)
            }
        }.flatMap { response ->
            val authResponse: AuthResponse? = GsonUtils.fromJson(response.tag, AuthResponse::class.java)
            if (authResponse != null && authResponse.errorCode == AppConfig.instance.codeSentResponseCode) {
                val sessionId = authResponse.confirmationSessionId
                // A code-sent reply must carry a session id, and checkNotNull guards it before it
                // is emitted as the result.
                Preconditions.checkNotNull(sessionId)
                Single.just(sessionId)
            } else {
                toErrorSingle<String>(response.source)
            }
        }
    }
}
