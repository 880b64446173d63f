/*
 * Sends four card-PIN and transfer requests through the inherited serviceConfig and turns each
 * reply into a typed Single. Each method builds its request when called, but waits until
 * subscription to check the lock. While settingsService reports locked, it waits for the first
 * unlockEvents emission before calling mapResponses. The mapped reply is then unwrapped the same
 * way in every method: an enabled reply yields its value, otherwise the tag is parsed as JSON into
 * the response type, and a null parse turns the source into an error Single.
 */
package com.zenleza.mockup.cardflow.pin

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.navigation.RemoteDataSource
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.pin.confirm.model.CardConfirmRequest
import com.zenleza.mockup.pin.confirm.model.PinConfirmResponse
import com.zenleza.mockup.pin.invoice.model.PinInvoiceRequest
import com.zenleza.mockup.pin.invoice.model.PinInvoiceResponse
import com.zenleza.mockup.pin.set.model.PinSetRequest
import com.zenleza.mockup.pin.set.model.PinSetResponse
import com.zenleza.mockup.transfer.request.PaymentConfirmResponse
import com.zenleza.mockup.transfer.request.TransferCalcRequest
import io.reactivex.rxjava3.core.Single

/**
 * syncUserInteractor is read only by loadHistory and loadOffers, where it holds back an enabled
 * reply until its status Single emits.
 */
class UserSyncApiImpl(private val syncUserInteractor: StatusSource) : ApiResponseHandler2(),
		RemoteDataSource {

	/**
	 * Выполнить запрос на загрузку данных
	 *
	 * @param body данные для запроса
	 */
	override fun loadDetails(body: PinSetRequest): Single<PinSetResponse> {
		// The request is created once, when the method is called; resubscribing the returned
		// Single repeats the lock check and mapResponses but reuses this same request object.
		val request = serviceConfig.changeCardPin(body)
		return Single.defer {
			// Because this runs inside defer, the lock state is read when the caller subscribes,
			// not when loadDetails is called.
			if (settingsService.isLocked()) {
				LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
				// firstOrError takes only the first unlock emission; if unlockEvents completes
				// without emitting, the Single fails with NoSuchElementException and no request is
				// sent.
				settingsService.unlockEvents()
						.doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
						.firstOrError()
						.flatMap { mapResponses(request, true, PinSetResponse::class.java) }
			} else mapResponses(request, true, PinSetResponse::class.java)
		}.flatMap { apiResponse ->
			val value = if (apiResponse.enabled) Single.just(apiResponse.value) else null
			// Fallback order is enabled value, then JSON parsed from tag, then an error built from
			// source; a tag that parses to null falls through to the error.
			value ?: GsonUtils.fromJson<PinSetResponse>(apiResponse.tag, PinSetResponse::class.java)?.let { Single.just(it) } ?:
			toErrorSingle(apiResponse.source)
		}
	}

	/**
	 * Выполнить запрос на загрузку данных
	 *
	 * @param body данные для запроса
	 */
	override fun loadHistory(body: PinInvoiceRequest): Single<PinInvoiceResponse> {
		val request = serviceConfig.editCardPin(body)
		return Single.defer {
			if (settingsService.isLocked()) {
				LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
				settingsService.unlockEvents()
						.doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
						.firstOrError()
						.flatMap { mapResponses(request, true, PinInvoiceResponse::class.java) }
			} else mapResponses(request, true, PinInvoiceResponse::class.java)
		}.flatMap {

			if (it.enabled)
				// The status result itself is ignored and only delays the value; an error from
				// observeStatus fails the whole chain instead of returning the reply.
				syncUserInteractor.observeStatus().flatMap { _ -> Single.just(it.value) }
			else {
				GsonUtils.fromJson<PinInvoiceResponse>(it.tag, PinInvoiceResponse::class.java)?.let {
					Single.just(it)
				} ?: toErrorSingle(it.source)
			}
		}
	}

	/**
	 * Выполнить запрос на загрузку данных
	 *
	 * @param body данные для запроса
	 */
	override fun loadStatements(body: CardConfirmRequest): Single<PinConfirmResponse> {
		val request = serviceConfig.pullCardPin(body)
		return Single.defer {
			if (settingsService.isLocked()) {
				LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
				settingsService.unlockEvents()
						.doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
						.firstOrError()
						.flatMap { mapResponses(request, true, PinConfirmResponse::class.java) }
			} else mapResponses(request, true, PinConfirmResponse::class.java)
		}.flatMap { apiResponse ->
			val value1 = if (apiResponse.enabled) Single.just(apiResponse.value) else null
			// Unlike loadHistory, an enabled reply here is returned at once, with no wait on
			// syncUserInteractor.
			value1 ?: GsonUtils.fromJson<PinConfirmResponse>(apiResponse.tag, PinConfirmResponse::class.java)?.let { Single.just(it) } ?:
			toErrorSingle(apiResponse.source)
		}
	}

	/**
	 * Выполнить запрос на загрузку данных
	 *
	 * @param body данные для запроса
	 */
	override fun loadOffers(body: TransferCalcRequest): Single<PaymentConfirmResponse> {
		val request = serviceConfig.showCardPin(body)
		return Single.defer {
			if (settingsService.isLocked()) {
				LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
				settingsService.unlockEvents()
						.doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
						.firstOrError()
						.flatMap { mapResponses(request, true, PaymentConfirmResponse::class.java) }
			} else mapResponses(request, true, PaymentConfirmResponse::class.java)
		}.flatMap { apiResponse ->
			if (apiResponse.enabled)
				// Same gating as loadHistory: the enabled value is emitted only after
				// observeStatus succeeds.
				syncUserInteractor.observeStatus().flatMap {
					Single.just(apiResponse.value)
				}
			else
				GsonUtils.fromJson<PaymentConfirmResponse>(apiResponse.tag, PaymentConfirmResponse::class.java)?.let {
					Single.just(it)
				} ?: toErrorSingle(apiResponse.source)
		}
	}
}
