/*
 * Sends requests that change and read an on/off setting, holding each request back while the app
 * is locked. Both methods build the service request when called, but decide inside Single.defer,
 * at subscription, whether to wait. When settingsService reports locked, they wait for the first
 * emission of observeUnlock and only then pass the request to mapResponses. setEnabled reduces the
 * result to a Completable through completeOrError, while observeEnabled unwraps it through
 * successOrError and returns its isVisibleToFriends flag.
 */
package com.zenleza.mockup.settings.security

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.f0.wallet.FriendsVisibility
import com.zenleza.mockup.settings.toggle.EnabledRequestBody
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class SecurityRequests : ApiResponseHandler2(), SecuritySettings {

    override fun setEnabled(enabled: Boolean): Completable {
        val requestBody = EnabledRequestBody(enabled)
        val request = serviceConfig.changeAnonymMode(requestBody)

        // Deferring runs the lock check on each subscription rather than once when setEnabled is
        // called, so a resubscribe sees the current lock state.
        return Single
            .defer {
                if (settingsService.isLocked()) {
                    LogDispatcher.logThrowable("App is locked. Delaying the request.")

                    // Only the first unlock emission is used; if observeUnlock completes without
                    // emitting, firstOrError turns that into an error instead of waiting forever.
                    settingsService
                        .observeUnlock()
                        .doOnNext(Consumer {
                            LogDispatcher.logThrowable("App is unlocked. Resuming the request.")
                        })
                        .firstOrError()
                        .flatMap(Function { mapResponses(request, true, Unit::class.java) })
                } else {
                    mapResponses(request, true, Unit::class.java)
                }
            }
            .flatMapCompletable(Function { completeOrError(it) })
    }

    /**
     * Reads the settings body as FriendsVisibility and returns only its isVisibleToFriends field.
     */
    override fun observeEnabled(): Single<Boolean> {
        val request = serviceConfig.getSettingsData()

        return Single
            .defer {
                if (settingsService.isLocked()) {
                    LogDispatcher.logThrowable("App is locked. Delaying the request.")

                    settingsService
                        .observeUnlock()
                        .doOnNext(Consumer {
                            LogDispatcher.logThrowable("App is unlocked. Resuming the request.")
                        })
                        .firstOrError()
                        .flatMap(Function { mapResponses(request, true, FriendsVisibility::class.java) })
                } else {
                    mapResponses(request, true, FriendsVisibility::class.java)
                }
            }
            .flatMap(Function { response ->
                successOrError(response)
                    .map(Function { it.isVisibleToFriends })
            })
    }
}
