/*
 * Sends a card activation request for a PAN and card identity, and turns the response into a
 * GeoRepository.GpsAction. If settingsService reports the app is locked, the request waits for the
 * first unlock event. After the action is chosen, the result is held until
 * syncUserInteractor.observeStatus emits. That status value is discarded and the chosen action is
 * emitted in its place, so an error in the status call fails the whole activation.
 */
package com.zenleza.mockup.card.activation

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.StatusSource as SyncUserInteractor
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.restore.errors.RestoreException.UnknownException
import com.zenleza.mockup.api.card.model.pan.CardPanRequest
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class CardActivationInteractorImpl(private val syncUserInteractor: SyncUserInteractor) : ApiResponseHandler2(), GeoRepository {

    override fun activateGps(pan: String, identity: String): Single<GeoRepository.GpsAction> {
        val request = CardPanRequest(pan)
        // The request Single is built here, but it is only subscribed inside defer, so nothing is
        // sent until the result is subscribed.
        val requestSingle = serviceConfig.activateCard(identity, request)

        // defer moves the lock check to subscription time, so a lock that changes after
        // activateGps returns is still seen.
        return Single
                .defer {
                    if (settingsService.isLocked()) {
                        LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")

                        // firstOrError continues on the first unlock event. If the unlock stream
                        // completes without emitting, the Single fails with
                        // NoSuchElementException.
                        settingsService.observeUnlock()
                                .doOnNext(Consumer {
                                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                                })
                                .firstOrError()
                                .flatMap(Function { mapResponses(requestSingle, true, Unit::class.java) })
                    } else
                        mapResponses(requestSingle, true, Unit::class.java)
                }
                .flatMap(Function {
                    // enabled being true always gives UnknownException. The cardActivatedCode
                    // match gives ACTIVATE_GPS. Every other response goes to emptyPayloadSingle
                    // with the response source.
                    when {
                        it.enabled -> Single.error<GeoRepository.GpsAction>(UnknownException)
                        // A response whose error code equals AppConfig's cardActivatedCode counts as a
                        // successful activation.
                        it.source.errorCode == AppConfig.instance.cardActivatedCode -> Single.just(GeoRepository.GpsAction.ACTIVATE_GPS)
                        else -> emptyPayloadSingle<GeoRepository.GpsAction>(it.source)
                    }
                })
                .flatMap(Function { action -> syncUserInteractor.observeStatus().flatMap(Function { Single.just(action) }) })
    }
}
