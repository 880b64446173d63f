/*
 * Implements AccountRepository on top of the REST client inherited from ApiResponseHandler2,
 * turning each raw request Single into a typed Single or Completable. getDevices, removeItem,
 * saveItem and observeAll wrap their request in Single.defer with a DelayedRequest supplier. That
 * supplier checks the settings service's lock state when the result is subscribed to and, if the
 * app is locked, waits for the first unlock event before mapping the response. The other four
 * methods map the response at once through mapResponsesOf. Each mapped ParamsHolder then goes to
 * the inherited successOrError or completeOrError helpers, and some methods turn chosen error
 * codes into exceptions or RestoreStatus values.
 */
package com.zenleza.mockup.sca.flags

import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.RestoreStatus
import com.zenleza.mockup.device.auth.AppDeviceRequest
import com.zenleza.mockup.device.auth.ConfirmationCheckResponse
import com.zenleza.mockup.device.auth.DevicesResponse
import com.zenleza.mockup.device.auth.ErrorResponse
import com.zenleza.mockup.device.auth.NewInstallationRequest
import com.zenleza.mockup.device.auth.OneTimeLoginResponse
import com.zenleza.mockup.device.auth.ScaDevicesResponse
import com.zenleza.mockup.device.auth.VerificationCodeRequest
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.sca.core.ScaException
import com.zenleza.mockup.sca.core.ScaFailureException
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

internal class ScaRemoteRepository : ApiResponseHandler2(), AccountRepository {

    override fun getDevices(): Single<DevicesResponse> {
        val realSource = rest.getLinkedScaDevices()
        // Because of defer, the lock check runs on each subscription, not when getDevices is
        // called, so a Single obtained while locked and subscribed after unlocking goes straight
        // through.
        val delayedSource = Single.defer(DelayedRequestC(
            handler = this,
            source = realSource,
            filterNonNull = true,
            clazz = DevicesResponse::class.java))
        return delayedSource.flatMap { successOrError(it) }
    }

    override fun removeItem(deviceId: String): Completable {
        val realSource = rest.deleteLinkedScaDevice(deviceId)
        val delayedSource = Single.defer(DelayedRequestA(
            handler = this,
            source = realSource,
            filterNonNull = true,
            clazz = Unit::class.java))
        // The ParamsHolder is typed as Unit because no payload is read here; only success or error
        // is signalled.
        return delayedSource.flatMapCompletable { completeOrError(it) }
    }

    override fun saveItem(body: AppDeviceRequest): Completable {
        val realSource = rest.submitSca(body)
        val delayedSource = Single.defer(DelayedRequestB(
            handler = this,
            source = realSource,
            filterNonNull = true,
            clazz = Unit::class.java))
        // Unlike removeItem, this passes its own error mapper, so chosen error codes become
        // specific exceptions instead of the generic API error.
        return delayedSource.flatMapCompletable {
            completeOrError(it) {
                // The mapper's argument is nullable, so a null response or a null errorCode falls
                // through to the else branch.
                when (it?.errorCode) {
                    -2 ->
                        Completable.error(ScaFailureException())
                    // The ScaException carries only the first entry of errorMsgs, or null when
                    // that list is null or empty.
                    60002 ->
                        Completable.error(ScaException(it?.errorMsgs?.firstOrNull()))
                    else -> apiErrorToCompletable(it)
                }
            }
        }
    }

    override fun loadItems(operationId: String): Single<ConfirmationCheckResponse> {
        val realSource = rest.getConfirmationSession(operationId)
        // Not wrapped in a DelayedRequest, so this request is mapped even while the app is locked.
        val realSource2 =
            mapResponsesOf(realSource, ConfirmationCheckResponse::class.java)
        return realSource2.flatMap {
            // emptyPayloadSingle is passed as the error mapper, in place of the helper's default.
            successOrError(it, ::emptyPayloadSingle)
        }
    }

    override fun updateItem(operationId: String, body: VerificationCodeRequest): Completable {
        val realSource = rest.confirmOperation(operationId, body)
        val realSource2 =
            mapResponsesOf(realSource, Unit::class.java)
        return realSource2.flatMapCompletable {
            // The branches are tried in order, so a set enabled flag completes before any error
            // code is looked at.
            when {
                it.enabled -> Completable.complete()
                // An error whose code equals the configured operationConfirmedCode is treated as
                // success; for example, if that setting is 42, a response with errorCode 42
                // completes instead of failing.
                it.source.errorCode == AppConfig.instance.operationConfirmedCode -> Completable.complete()
                else -> completeOrError(it) {
                    emptyPayloadCompletable(it)
                }
            }
        }
    }

    override fun observeByKey(deviceSerial: String, deviceId: String): Single<RestoreStatus> {
        val request = NewInstallationRequest(deviceId)
        val realSource = rest.requestInstallationIdChange(deviceSerial, request)
        val realSource2 =
            mapResponsesOf(realSource, ErrorResponse::class.java)
        return realSource2.flatMap {
            // When the enabled flag is set, the payload is read as an ErrorResponse and its
            // message is reported as LoginFailedStatus, not as an error signal.
            if (it.enabled) {
                Single.just<RestoreStatus>(RestoreStatus.LoginFailedStatus(it.value.message))
            } else {
                val errorCode = it.source.errorCode
                // Null when errorMsgs is null or empty, so the status objects below may carry a
                // null message.
                val errorMessage = it.source.errorMsgs?.firstOrNull()
                // Only 60003 and 60004 become RestoreStatus values; every other code, null
                // included, becomes an error Single through apiErrorToSingle.
                when (errorCode) {
                    60003 -> Single.just<RestoreStatus>(RestoreStatus.LoginFailedRetryStatus(errorMessage))
                    60004 -> Single.just<RestoreStatus>(RestoreStatus.LoginFailedDetailStatus(errorMessage))
                    else -> apiErrorToSingle(it.source)
                }
            }
        }
    }

    override fun observeAll(): Single<ScaDevicesResponse> {
        val realSource = rest.getSca()
        val delayedSource = Single.defer(DelayedRequestD(
            handler = this,
            source = realSource,
            filterNonNull = true,
            clazz = ScaDevicesResponse::class.java))
        // The existing note on DelayedRequestD ties this method to that class, so it stays on the
        // deferred, lock-aware path.
        return delayedSource.flatMap { successOrError(it) }
    }

    override fun searchItems(deviceSerial: String, operationId: String): Single<OneTimeLoginResponse> {
        val realSource = rest.approveInstallationIdChange(deviceSerial, operationId)
        val realSource2 = mapResponsesOf(realSource, OneTimeLoginResponse::class.java)
        // Like loadItems, this is not delayed by the lock state and uses the helper's default
        // error handling.
        return realSource2.flatMap { successOrError(it) }
    }

    // Waits until the app is unlocked before running the request.
    private class DelayedRequestA<T>(
            private val handler: ApiResponseHandler2,
            private val source: Single<*>,
            private val filterNonNull: Boolean, val clazz: Class<T>) : Supplier<SingleSource<out ParamsHolder<T>>> {
        override fun get(): SingleSource<out ParamsHolder<T>> {
            // Read once per subscription, so the lock state can differ between two subscribers of
            // the same deferred Single.
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                // firstOrError takes just one unlock event, so later unlock events do not repeat
                // the request; if the event stream ends without emitting, the Single fails with
                // NoSuchElementException.
                return handler.settingsService.unlockEvents().doOnNext(UnlockSignalA).firstOrError()
                    .flatMap { handler.mapResponses(source, filterNonNull, clazz) }
            } else {
                handler.mapResponses(source, filterNonNull, clazz)
            }
        }

        /**
         * Logs the resume message on each unlock event it sees; firstOrError stops the stream
         * after the first one.
         */
        object UnlockSignalA : Consumer<Unit> {

            override fun accept(t: Unit) {
                LogDispatcher.d("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * The same lock-aware supplier as DelayedRequestA, used by saveItem and logging through its
     * own UnlockSignalB.
     */
    private class DelayedRequestB<T>(
            private val handler: ApiResponseHandler2,
            private val source: Single<*>,
            private val filterNonNull: Boolean, val clazz: Class<T>) : Supplier<SingleSource<out ParamsHolder<T>>> {
        override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                return handler.settingsService.unlockEvents().doOnNext(UnlockSignalB).firstOrError()
                    .flatMap { handler.mapResponses(source, filterNonNull, clazz) }
            } else {
                handler.mapResponses(source, filterNonNull, clazz)
            }
        }

        object UnlockSignalB : Consumer<Unit> {

            override fun accept(t: Unit) {
                LogDispatcher.d("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * The same lock-aware supplier, used by getDevices and logging through UnlockSignalC.
     */
    private class DelayedRequestC<T>(
            private val handler: ApiResponseHandler2,
            private val source: Single<*>,
            private val filterNonNull: Boolean, val clazz: Class<T>) : Supplier<SingleSource<out ParamsHolder<T>>> {
        override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                return handler.settingsService.unlockEvents().doOnNext(UnlockSignalC).firstOrError()
                    .flatMap { handler.mapResponses(source, filterNonNull, clazz) }
            } else {
                handler.mapResponses(source, filterNonNull, clazz)
            }
        }

        object UnlockSignalC : Consumer<Unit> {

            override fun accept(t: Unit) {
                LogDispatcher.d("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * This copy repeats DelayedRequestA; observeAll depends on it.
     */
    private class DelayedRequestD<T>(
            private val handler: ApiResponseHandler2,
            private val source: Single<*>,
            private val filterNonNull: Boolean, val clazz: Class<T>) : Supplier<SingleSource<out ParamsHolder<T>>> {
        override fun get(): SingleSource<out ParamsHolder<T>> {
            // As in the other suppliers, a request made while unlocked runs at once, with no log
            // line.
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                return handler.settingsService.unlockEvents().doOnNext(UnlockSignalD).firstOrError()
                    .flatMap { handler.mapResponses(source, filterNonNull, clazz) }
            } else {
                handler.mapResponses(source, filterNonNull, clazz)
            }
        }

        /**
         * Logs through the same debug message as the other unlock signals, so the log alone does
         * not show which supplier resumed.
         */
        object UnlockSignalD : Consumer<Unit> {

            override fun accept(t: Unit) {
                LogDispatcher.d("App is unlocked. Resuming the request.")
            }
        }
    }

}
