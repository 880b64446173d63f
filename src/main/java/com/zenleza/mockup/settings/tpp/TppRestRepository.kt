/*
 * Sends two binding requests, a fetch and a disable, that each hold back until the app is
 * unlocked. The call object is built when the method is invoked, but the lock check is deferred to
 * subscription time. A locked app waits for the first unlock event before mapping the response.
 * serviceConfig, settingsService and the mapping helpers come from ApiResponseHandler2.
 */
package com.zenleza.mockup.settings.tpp

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.bindings.BindingsResponse
import com.zenleza.mockup.bindings.DisableRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class TppRestRepository : ApiResponseHandler2() {

    fun fetchTppStatus(): Single<BindingsResponse> {
        val call = serviceConfig.getTppBindings()
        // Requests wait until the app is unlocked
        return Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.debug("App is locked. Delaying the request.")
                // firstOrError takes only the first unlock event. If the stream completes without
                // emitting, it signals an error instead.
                settingsService.unlockEvents()
                        .doOnNext(Consumer<Unit> { LogDispatcher.debug("App is unlocked. Resuming the request.") })
                        .firstOrError()
                        .flatMap { mapResponses(call, true, BindingsResponse::class.java) }
            } else {
                mapResponses(call, true, BindingsResponse::class.java)
            }
        }.flatMap { successOrError(it) }
    }

    /**
     * Follows the same lock-gated pattern as fetchTppStatus. It expects no body, so it maps to
     * Unit and finishes as a Completable through completeOrError.
     */
    fun submitTpp(tppId: String, body: DisableRequest): Completable {
        val call = serviceConfig.disableTppBinding(tppId, body)
        // Requests wait until the app is unlocked
        return Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.debug("App is locked. Delaying the request.")
                settingsService.unlockEvents()
                        .doOnNext(Consumer<Unit> { LogDispatcher.debug("App is unlocked. Resuming the request.") })
                        .firstOrError()
                        .flatMap { mapResponses(call, true, Unit::class.java) }
            } else {
                mapResponses(call, true, Unit::class.java)
            }
        }.flatMapCompletable { completeOrError(it) }
    }
}
