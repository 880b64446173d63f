/*
 * Sends two alert requests through the shared response handling in ApiResponseHandler2 and returns
 * the results as Singles. Each request is wrapped in Single.defer with a supplier. At subscription
 * time, that supplier checks settingsService: while it reports locked, the request waits for the
 * first unlock event before mapResponses runs. fetchContract then sorts the mapped holder into a
 * success value or an error, and confirm reduces its response to a Boolean.
 */
package com.zenleza.mockup.alerts

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.api.objects.request.ExternalObject
import com.zenleza.mockup.status.response.StatusResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier

class AlertRepository : ApiResponseHandler2(), RemoteDataSource {
	/**
	 * Emits the response only when the holder is enabled and success is exactly true. A present
	 * response with any other outcome becomes an ApiException carrying its errorString, or an
	 * UnknownErrorException when that string is empty. A missing response goes through
	 * apiErrorToSingle with the holder's source.
	 */
	override fun fetchContract(scope: String?, dateOfBirth: String?, durationEnd: Long?, durationStart: String?): Single<StatusResponse> {
		val request = serviceConfig.deleteUserNotifications(scope, dateOfBirth, durationEnd, durationStart)
		return Single.defer(DeferredRequest<StatusResponse>(this, request, true, StatusResponse::class.java))
			.flatMap {
				val value = it.value
				when {
					it.enabled && value?.success == true -> Single.just(value)
					value != null -> if (!TextValidator.isEmpty(value.errorString)) Single.error(ApiException(value.errorString)) else Single.error(UnknownErrorException())
					else -> apiErrorToSingle(it.source)
				}
			}
	}

	/**
	 * Maps whatever successOrError2 emits to true only when its success field is exactly true, so
	 * a null success gives false.
	 */
	fun confirm(body: ExternalObject): Single<Boolean> {
		val request = serviceConfig.createUserNotification(body)
		return Single.defer(DeferredBodyRequest<StatusResponse>(this, request, true, StatusResponse::class.java))
			.flatMap { successOrError2(it) }
			.map(IsSuccessMapper.instance)
	}

	// Holds the request back until the app is unlocked.
	class DeferredRequest<T>(private val handler: ApiResponseHandler2, private val request: Single<*>, private val flag: Boolean, private val responseClass: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>?> {
		/**
		 * Single.defer runs this on every subscription, so the lock is checked anew each time. If
		 * unlockEvents completes before emitting, firstOrError fails the Single with
		 * NoSuchElementException and the request is never sent.
		 */
		override fun get(): SingleSource<out ParamsHolder<T>>? {
			return when {
				handler.settingsService.isLocked() -> {
					LogDispatcher.log("App is locked. Delaying the request.")
					handler.settingsService.unlockEvents()
						.doOnNext(UnlockLogger.instance)
						.firstOrError()
						.flatMap { handler.mapResponses(request, flag, responseClass) }
				}
				else -> handler.mapResponses(request, flag, responseClass)
			}
		}

		class UnlockLogger<T> : Consumer<Unit> {
			override fun accept(t: Unit) {
				LogDispatcher.log("App is unlocked. Resuming the request.")
			}

			companion object {
				val instance = UnlockLogger<Any>()
			}
		}
	}

	class DeferredBodyRequest<T>(private val handler: ApiResponseHandler2, private val request: Single<*>, private val flag: Boolean, private val responseClass: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>?> {
		/**
		 * Follows the same lock-gated path as DeferredRequest.get, used by confirm instead of
		 * fetchContract.
		 */
		override fun get(): SingleSource<out ParamsHolder<T>>? {
			return when {
				handler.settingsService.isLocked() -> {
					LogDispatcher.log("App is locked. Delaying the request.")
					handler.settingsService.unlockEvents()
						.doOnNext(BodyUnlockLogger.instance)
						.firstOrError()
						.flatMap { handler.mapResponses(request, flag, responseClass) }
				}
				else -> handler.mapResponses(request, flag, responseClass)
			}
		}

		class BodyUnlockLogger<T> : Consumer<Unit> {
			override fun accept(t: Unit) {
				LogDispatcher.log("App is unlocked. Resuming the request.")
			}

			companion object {
				val instance = BodyUnlockLogger<Any>()
			}
		}
	}

	class IsSuccessMapper<T, R> : Function<StatusResponse, Boolean> {
		override fun apply(response: StatusResponse): Boolean {
			return response.success == true
		}

		companion object {
			val instance = IsSuccessMapper<Any, Any>()
		}
	}
}
