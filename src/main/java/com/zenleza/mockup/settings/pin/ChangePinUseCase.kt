/*
 * Sends a PIN change to the server, holding the call back while the app is locked. changePin packs
 * the current PIN, new PIN, confirmation and device id into a PinChangeRequest. It wraps the
 * mapping in Single.defer with a DelayedRequest supplier, so the lock is checked when the Single
 * is subscribed, not when changePin is called. The supplier either maps the response at once or
 * waits for the first unlock event. completeOrError then turns the mapped holder into the
 * Completable the caller sees.
 */
package com.zenleza.mockup.settings.pin

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.pin.change.model.PinChangeRequest
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

/**
 * Делегат для смены ПИНа.
 */
class ChangePinUseCase : ApiResponseHandler2(), PinChangeService {

    override fun changePin(
        currentPin: String,
        newPin: String,
        newPinConfirmation: String,
        deviceId: String
    ): Completable {
        val request = PinChangeRequest().apply {
            setCurrentPinCode(currentPin)
            setNewPinCode(newPin)
            setConfirmPinCode(newPinConfirmation)
            setDeviceId(deviceId)
        }
        // serviceConfig.changePin(request) is called here, eagerly, when changePin runs. Only the
        // lock check and the mapping are deferred to subscription. The response is mapped
        // (shouldMap = true) against Unit, so no payload is expected.
        return Single.defer(DelayedRequest<Unit>(this, serviceConfig.changePin(request), true, Unit::class.java))
            .flatMapCompletable { completeOrError(it) }
    }

    /**
     * Класс для задержки выполнения запроса после того как разблокировано приложение
     */
    private class DelayedRequest<T>(
        private val handler: ApiResponseHandler2,
        private val request: Single<*>,
        private val shouldMap: Boolean,
        private val responseClass: Class<*>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {
        /**
         * Runs once per subscription, so a resubscribed Single checks the lock again. When locked,
         * firstOrError takes only the first unlock event. If unlockEvents completes without
         * emitting, it fails with an error instead of mapping the request.
         */
        override fun get(): SingleSource<out ParamsHolder<T>> =
            if (handler.settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.unlockEvents()
                    .doOnNext(UnlockResumeLogger)
                    .firstOrError()
                    .flatMap {
                        handler.mapResponses(
                            request,
                            shouldMap,
                            responseClass
                        )
                    }
            } else {
                handler.mapResponses(
                    request,
                    shouldMap,
                    responseClass
                )
            }

        /**
         * Stateless singleton shared by every delayed request; it only logs the resume.
         */
        private object UnlockResumeLogger : Consumer<Unit> {
            override fun accept(it: Unit) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }
}
