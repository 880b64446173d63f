/*
 * Sends the member's terms agreement as a Completable and holds the REST call back while the app
 * is locked. Through Single.defer, the lock check runs on each subscription rather than when
 * loadProduct is called, and the response is mapped either at once or after the first unlock
 * event.
 */
package com.zenleza.mockup.cardnav

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.core.domain.model.common.VoteStatus
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

class CardTermsPresenter : ApiResponseHandler(), ProductProvider {

	class DelayedTermsRequest<T>(
			private val handler: ApiResponseHandler,
			private val request: Single<*>,
			private val silentErrorMode: Boolean,
			private val responseType: Class<out Any?>
	) : Supplier<SingleSource<out ParamsHolder<T>>> {

		override fun get(): SingleSource<out ParamsHolder<T>> {
			return if (handler.settingsService.isLocked) {
				LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
				// Only the first unlock emission is used; if the stream ends without one,
				// firstOrError yields an error and the request never runs.
				handler.settingsService.unlockEvents()
						.doOnNext(UnlockLogger)
						.firstOrError()
						.flatMap { handler.mapResponses(request, silentErrorMode, responseType) }
			} else {
				handler.mapResponses(request, silentErrorMode, responseType)
			}
		}

		object UnlockLogger : Consumer<Unit> {
			override fun accept(t: Unit) {
				LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
			}
		}

	}

	override fun loadProduct(terms: VoteStatus): Completable {
		return Single
				.defer(DelayedTermsRequest<Unit>(this, rest.setMemberTermsAgreement(terms.ordinal), true, Unit::class.java))
				.flatMapCompletable { completeOrError(it) }
	}

}
