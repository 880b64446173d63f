/*
 * Wraps card-settings server calls in RxJava Singles that hold back response mapping until the app
 * is unlocked, then turn each response into a session id, a boolean or a completion signal. Each
 * public method builds a request, gets the call from the inherited service config, and hands it to
 * a deferred supplier. When the Single is subscribed, the supplier checks the inherited settings
 * service's lock state and calls mapResponses either at once or after the first unlock event. A
 * companion mapper then parses the JSON held in the holder's tag and picks success or error by
 * comparing its error code with the configured code-sent value.
 */
package com.zenleza.mockup.card.redesign.settings

import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.pin.confirm.model.CardConfirmRequest
import com.zenleza.mockup.pin.confirm.model.PinConfirmResponse
import com.zenleza.mockup.pin.free.model.ConfirmationRequest
import com.zenleza.mockup.pin.free.model.ConfirmationResponse
import com.zenleza.mockup.pin.free.model.FreePinInfo
import com.zenleza.mockup.transfer.request.PaymentConfirmResponse
import com.zenleza.mockup.transfer.request.TransferCalcRequest
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.api.errors.ApiResponseHandler2 as ApiResponseHandler
import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.exceptions.UnknownErrorException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier
import java.util.Locale

/**
 * Inherits getServiceConfig, settingsService, mapResponses and successOrError2 from the aliased
 * response handler; syncUserInteractor is used only after a successful block, to wait for a fresh
 * status.
 */
internal class CardSettingsRepository2(private val syncUserInteractor: StatusSource) : ApiResponseHandler(), CardSettingsRepository {

    /**
     * Sends a card confirm request for the card's id and lower-cased currency, and emits the
     * confirmation session id from the holder's value when the parsed error code equals the
     * code-sent value.
     */
    override fun getCardNumber(card: Card): Single<String> {
        val request = CardConfirmRequest()
        request.setCardPanCode(card.id)
        request.setCurrency(card.cardCurrency.toString().toLowerCase(Locale.ROOT))
        request.setCalcOnly(false)
        // The service call is obtained here, when the method is called, but the lock check and
        // mapping wait until the returned Single is subscribed.
        val response = getServiceConfig().pullCardPin(request)
        // Single.defer calls the supplier's get on every subscription, so each resubscription
        // checks the lock state again.
        return Single.defer(DelayedCardStatusSupplier<PinConfirmResponse>(this, response, FREE_PIN_DEFAULT, PinConfirmResponse::class.java))
                .flatMap(PinResponseMapper)
    }

    /**
     * Same flow as getCardNumber, but with a transfer calc request that also carries ePid as the
     * target purse; the result is the session id from the holder's value.
     */
    override fun getCardLabel(card: Card, ePid: String): Single<String> {
        val request = TransferCalcRequest()
        request.setCardPanCode(card.id)
        request.setCurrency(card.cardCurrency.toString().toLowerCase(Locale.ROOT))
        request.setCalcOnly(false)
        request.setTargetPurse(ePid)
        val response = getServiceConfig().showCardPin(request)
        return Single.defer(DelayedPinStatusSupplier<PaymentConfirmResponse>(this, response, FREE_PIN_DEFAULT, PaymentConfirmResponse::class.java))
                .flatMap(EPidResponseMapper)
    }

    /**
     * Posts an empty confirmation request for the card's identity; unlike the other two session-id
     * methods, the emitted id comes from the parsed model, not from the holder's value.
     */
    override fun getStatusText(card: Card): Single<String> {
        val service = getServiceConfig()
        val cardIdentity = card.cardIdentity
        // Stops here, before any service call is built, when the card has no identity.
        Preconditions.checkNotNull(cardIdentity)
        val response = service.unblockCard(cardIdentity, ConfirmationRequest())
        return Single.defer(DelayedPinChangeSupplier<ConfirmationResponse>(this, response, FREE_PIN_DEFAULT, ConfirmationResponse::class.java))
                .flatMap(CardNumberResponseMapper)
    }

    /**
     * Completes only after the block response passes successOrError2 and
     * syncUserInteractor.observeStatus then succeeds; ignoreElement drops the status value, and an
     * error from either step fails the Completable.
     */
    override fun blockCard(card: Card): Completable {
        val service = getServiceConfig()
        val cardIdentity = card.cardIdentity
        Preconditions.checkNotNull(cardIdentity)
        val response = service.blockCard(cardIdentity)
        return Single.defer(DelayedFreePinSupplier<Unit>(this, response, FREE_PIN_DEFAULT, Unit::class.java))
                .flatMap { successOrError2(it) }
                .flatMap { syncUserInteractor.observeStatus() }
                .ignoreElement()
    }

    /**
     * Emits the negation of freePinRequest from the fetched pin info, so a request flag of true
     * gives false and false gives true.
     */
    override fun isBlockAllowed(card: Card): Single<Boolean> {
        val service = getServiceConfig()
        val cardId = card.id
        // The pin info call needs the card id, so a null id stops the method before the request is
        // built.
        Preconditions.checkNotNull(cardId)
        val response = service.getCardPin(cardId)
        return Single.defer(DelayedEPidSupplier<FreePinInfo>(this, response, FREE_PIN_DEFAULT, FreePinInfo::class.java))
                .flatMap { successOrError2(it) }
                .map(FreePinInverter)
    }

    private companion object {
        /**
         * Passed unchanged as the flag to every mapResponses call made by the suppliers below.
         */
        private const val FREE_PIN_DEFAULT = true

        /**
         * Used by getCardNumber; parses the holder's tag into PinConfirmResponse only to read its
         * error code, while the emitted session id comes from the holder's typed value.
         */
        private object PinResponseMapper : Function<ParamsHolder<PinConfirmResponse>, SingleSource<String>> {
            override fun apply(response: ParamsHolder<PinConfirmResponse>): SingleSource<String> {
                val model = GsonUtils.fromJson<PinConfirmResponse>(response.tag, PinConfirmResponse::class.java)
                return when {
                    // When the tag does not yield a model, the result is UnknownErrorException
                    // rather than an ApiException with a server message.
                    model == null -> Single.error(UnknownErrorException())
                    // Only an error code equal to codeSentResponseCode counts as success; any
                    // other code gives an ApiException carrying the first entry of
                    // source.errorMsgs, or null when that list is null or empty.
                    model.errorCode == AppConfig.instance.codeSentResponseCode -> Single.just(response.value.confirmationSessionId)
                    else -> Single.error(ApiException(response.source.errorMsgs?.firstOrNull()))
                }
            }
        }

        /**
         * Same checks as PinResponseMapper, applied to the payment confirm response from
         * getCardLabel.
         */
        private object EPidResponseMapper : Function<ParamsHolder<PaymentConfirmResponse>, SingleSource<String>> {
            override fun apply(response: ParamsHolder<PaymentConfirmResponse>): SingleSource<String> {
                val model = GsonUtils.fromJson<PaymentConfirmResponse>(response.tag, PaymentConfirmResponse::class.java)
                return when {
                    model == null -> Single.error(UnknownErrorException())
                    model.errorCode == AppConfig.instance.codeSentResponseCode -> Single.just(response.value.confirmationSessionId)
                    else -> Single.error(ApiException(response.source.errorMsgs?.firstOrNull()))
                }
            }
        }

        /**
         * Used by getStatusText; success reads the session id from the parsed model instead of the
         * holder's value.
         */
        private object CardNumberResponseMapper : Function<ParamsHolder<ConfirmationResponse>, SingleSource<String>> {
            override fun apply(response: ParamsHolder<ConfirmationResponse>): SingleSource<String> {
                val model = GsonUtils.fromJson<ConfirmationResponse>(response.tag, ConfirmationResponse::class.java)
                return when {
                    model == null -> Single.error(UnknownErrorException())
                    model.errorCode == AppConfig.instance.codeSentResponseCode -> {
                        val sessionId = model.confirmationSessionId
                        // A code-sent response whose JSON has no session id throws here, and
                        // flatMap delivers that throw as the Single's error instead of emitting.
                        Preconditions.checkNotNull(sessionId)
                        Single.just(sessionId)
                    }
                    else -> Single.error(ApiException(response.source.errorMsgs?.firstOrNull()))
                }
            }
        }

        /**
         * Used by isBlockAllowed through map, after successOrError2 has accepted the response.
         */
        private object FreePinInverter : Function<FreePinInfo, Boolean> {
            override fun apply(freePinInfo: FreePinInfo): Boolean? {
                return freePinInfo.freePinRequest?.not()
            }
        }

        // Postpones the request until the app is unlocked.
        private class DelayedPinStatusSupplier<T>(private val handler: ApiResponseHandler,
                                                  private val single: Single<*>,
                                                  private val flag: Boolean,
                                                  private val responseClass: Class<T>) : Supplier<SingleSource<out ParamsHolder<T>>> {

            /**
             * Runs on the unlock event that ends the wait; firstOrError lets only the first event
             * reach it.
             */
            private object PinStatusUnlockLogger : Consumer<Unit> {
                override fun accept(t: Unit) {
                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                }
            }

            @Throws(Exception::class)
            override fun get(): SingleSource<out ParamsHolder<T>> {
                // The lock state is read when the Single is subscribed, not when the repository
                // method built the request.
                return if (handler.settingsService.isLocked()) {
                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                    // firstOrError takes the first unlock event and disposes the unlock stream; if
                    // that stream completes without emitting, the Single fails with
                    // NoSuchElementException and mapResponses is never called.
                    handler.settingsService.observeUnlock().doOnNext(PinStatusUnlockLogger).firstOrError().flatMap {
                        handler.mapResponses(single, flag, responseClass)
                    }
                } else {
                    // While unlocked, the response is mapped at once with no wait and nothing is
                    // logged.
                    handler.mapResponses(single, flag, responseClass)
                }
            }
        }

        /**
         * Same lock-then-map steps as DelayedPinStatusSupplier; getStatusText uses it for the
         * confirmation response.
         */
        private class DelayedPinChangeSupplier<T>(private val handler: ApiResponseHandler,
                                                  private val single: Single<*>,
                                                  private val flag: Boolean,
                                                  private val responseClass: Class<T>) : Supplier<SingleSource<out ParamsHolder<T>>> {
            private object CardNumberUnlockLogger : Consumer<Unit> {
                override fun accept(t: Unit) {
                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                }
            }

            @Throws(Exception::class)
            override fun get(): SingleSource<out ParamsHolder<T>> {
                return if (handler.settingsService.isLocked()) {
                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                    handler.settingsService.observeUnlock().doOnNext(CardNumberUnlockLogger).firstOrError().flatMap {
                        handler.mapResponses(single, flag, responseClass)
                    }
                } else {
                    handler.mapResponses(single, flag, responseClass)
                }
            }

        }

        /**
         * Same lock-then-map steps as DelayedPinStatusSupplier; getCardNumber uses it for the pin
         * confirm response.
         */
        private class DelayedCardStatusSupplier<T>(private val handler: ApiResponseHandler,
                                                   private val single: Single<*>,
                                                   private val flag: Boolean,
                                                   private val responseClass: Class<T>) : Supplier<SingleSource<out ParamsHolder<T>>> {
            private object CardStatusUnlockLogger : Consumer<Unit> {
                override fun accept(t: Unit) {
                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                }
            }

            @Throws(Exception::class)
            override fun get(): SingleSource<out ParamsHolder<T>> {
                return if (handler.settingsService.isLocked()) {
                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                    handler.settingsService.observeUnlock().doOnNext(CardStatusUnlockLogger).firstOrError().flatMap {
                        handler.mapResponses(single, flag, responseClass)
                    }
                } else {
                    handler.mapResponses(single, flag, responseClass)
                }
            }
        }

        /**
         * Same lock-then-map steps as DelayedPinStatusSupplier; isBlockAllowed uses it for the pin
         * info response.
         */
        private class DelayedEPidSupplier<T>(private val handler: ApiResponseHandler,
                                             private val single: Single<*>,
                                             private val flag: Boolean,
                                             private val responseClass: Class<T>) : Supplier<SingleSource<out ParamsHolder<T>>> {

            private object EPidUnlockLogger : Consumer<Unit> {
                override fun accept(t: Unit) {
                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                }
            }

            @Throws(Exception::class)
            override fun get(): SingleSource<out ParamsHolder<T>> {
                return if (handler.settingsService.isLocked()) {
                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                    handler.settingsService.observeUnlock().doOnNext(EPidUnlockLogger).firstOrError().flatMap {
                        handler.mapResponses(single, flag, responseClass)
                    }
                } else {
                    handler.mapResponses(single, flag, responseClass)
                }
            }
        }

        /**
         * Same lock-then-map steps as DelayedPinStatusSupplier; blockCard uses it with Unit as the
         * response class, and its result goes straight to successOrError2.
         */
        private class DelayedFreePinSupplier<T>(private val handler: ApiResponseHandler,
                                                private val single: Single<*>,
                                                private val flag: Boolean,
                                                private val responseClass: Class<T>) : Supplier<SingleSource<out ParamsHolder<T>>> {

            private object FreePinUnlockLogger : Consumer<Unit> {
                override fun accept(t: Unit) {
                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                }
            }

            @Throws(Exception::class)
            override fun get(): SingleSource<out ParamsHolder<T>> {
                return if (handler.settingsService.isLocked()) {
                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                    handler.settingsService.observeUnlock().doOnNext(FreePinUnlockLogger).firstOrError().flatMap {
                        handler.mapResponses(single, flag, responseClass)
                    }
                } else {
                    handler.mapResponses(single, flag, responseClass)
                }
            }
        }
    }
}
