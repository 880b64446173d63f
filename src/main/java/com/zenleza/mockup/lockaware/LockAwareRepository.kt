package com.zenleza.mockup.lockaware

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.contracts.NotificationRepository
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.api.objects.request.ExternalObject
import com.zenleza.mockup.status.response.StatusResponse
import com.zenleza.mockup.model.NotificationsResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Supplier

class LockAwareRepository : ApiResponseHandler2(), NotificationRepository {

    override fun observeNotifications(): Single<NotificationsResponse> {
        // defer moves the lock check to subscription time, so each subscriber sees the current
        // lock state rather than the state at this call.
        return Single.defer(DelayedRequest<NotificationsResponse>(
                this,
                serviceConfig.getUserNotifications(),
                true,
                NotificationsResponse::class.java))
                .flatMap { successOrError(it) }
    }

    override fun markNotificationsAsRead(callId: ExternalObject?): Single<Boolean> {
        // Without callId, all notifications are marked read and success always maps to true;
        // otherwise the result is true only when success is true, with null counting as false.
        return if (callId == null) {
            Single.defer(DelayedRequest<Unit>(this,
                    serviceConfig.resetNotificationTransactions(), true, Unit::class.java))
                    .flatMap { successOrError(it).map { true } }
        } else {
            Single.defer(DelayedRequest<StatusResponse>(this,
                    serviceConfig.createUserNotification(callId), true, StatusResponse::class.java))
                    .flatMap { successOrError(it).map { it.success == true } }
        }
    }

    // Holds the request back while the app is locked and resumes it once unlocked
    private class DelayedRequest<T>(private val handler: ApiResponseHandler2,
                                    private val single: Single<*>,
                                    private val flag: Boolean,
                                    private val clazz: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>> {
        /**
         * Called once per subscription by Single.defer.
         */
        override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked) {
                LogDispatcher.logMessage("App is locked. Delaying the request.")
                // Only the first unlock event resumes the request; if the stream completes without
                // one, firstOrError fails with NoSuchElementException.
                handler.settingsService.unlockEvents()
                        .doOnNext { LogDispatcher.logMessage("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { handler.mapResponses(single, flag, clazz) }
            } else {
                handler.mapResponses(single, flag, clazz)
            }
        }
    }

}
