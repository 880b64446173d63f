/*
 * Builds the destinations request. If settingsService is locked at subscription time, it waits for
 * the first unlock before mapping the response, and every result then goes through successOrError.
 */
package com.zenleza.mockup.operationtype

import com.zenleza.mockup.destinations.DestinationsResponse
import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single

/**
 * Description: API requester for destination (operation) types.
 * While the app is locked, the request waits until it is unlocked.
 */
internal class DestinationTypeLoader : ApiResponseHandler(), OrderItemsSource {
	override fun items(): Single<DestinationsResponse> {
		// Built once per items() call, outside defer, so every subscription reuses it.
		val request = serviceConfig.getTransactionDestinations("")

		// defer checks the lock state at subscription time, not when items() runs.
		return Single.defer {
			if (settingsService.isLocked()) {
				LogDispatcher.instance.logThrowable(DEBUG_LOG_STRING)
				// firstOrError takes the first unlock emission and errors if the stream completes
				// empty.
				settingsService.observeUnlock().doOnNext(UnlockConsumer).firstOrError()
					.flatMap { mapResponses(request, true, DestinationsResponse::class.java) }
			} else {
				mapResponses(request, true, DestinationsResponse::class.java)
			}
		}.flatMap { successOrError(it) }
	}

	companion object {
		private const val DEBUG_LOG_STRING: String = "App is locked. Delaying the request."
	}
}
