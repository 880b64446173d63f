/*
 * Fetches and deletes sessions through the inherited serviceConfig, wrapping each call in a
 * deferred supplier that holds it back while settingsService reports the app locked. The inherited
 * mapResponses turns the raw Retrofit response into a ParamsHolder, which successOrError or
 * completeOrError then turns into a SessionList or a completion. The request Single is built when
 * the public method is called, but the lock check runs only when a subscriber arrives.
 */
package com.zenleza.mockup.settings.activityhistory

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.contracts.MessageRepository
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.session.SessionList
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

class SessionRepository: ApiResponseHandler(), MessageRepository {
    override fun observeCounter(): Single<SessionList> {
        // Single.defer calls DelayedRequest.get on each subscription, so a Single created while
        // locked still waits if subscribed later.
        return Single.defer(DelayedRequest(this, serviceConfig.getSessions(), true, SessionList::class.java))
            .flatMap { successOrError(it) }
    }

    // Holds the request back until the app is unlocked
    private class DelayedRequest<T> (
            private val handler: ApiResponseHandler,
            private val request: Single<retrofit2.Response<T>>,
            private val isMandatory: Boolean,
            private val singleClassType: Class<T>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {
        override fun get(): SingleSource<out ParamsHolder<T>> {
            // When locked, only the first unlock event releases the request; if the unlock stream
            // ends without one, firstOrError fails the Single.
            return if (handler.settingsService.isLocked) {
                LogDispatcher.logThrowable("App is locked. Delaying the request.")
                handler.settingsService.observeUnlock()
                        .doOnNext(Consumer<Unit> { LogDispatcher.logThrowable("App is unlocked. Resuming the request.") })
                        .firstOrError()
                        .flatMap { handler.mapResponses(request, isMandatory, singleClassType) }
            } else handler.mapResponses(request, isMandatory, singleClassType)
        }
    }

    override fun removeMessage(sessionId: String): Completable {
        // The delete response is typed as Unit, so only success or failure matters here.
        return Single.defer(DelayedRequest(this, serviceConfig.deleteSession(sessionId), true, Unit::class.java))
                .flatMapCompletable { completeOrError(it) }
    }
}
