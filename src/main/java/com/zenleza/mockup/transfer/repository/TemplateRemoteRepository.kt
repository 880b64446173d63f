/*
 * Implements TransferRepository by passing template calls straight to the injected
 * TemplateRepositoryExtended and by making three service calls itself: BIC lookup, country
 * transfer options and the wire-out country list. Each service call is wrapped in Single.defer
 * with a lock-aware supplier. When subscribed, the supplier checks settingsService and either runs
 * mapResponses at once or waits for the first unlock signal. The resulting ParamsHolder then
 * becomes a value or an error through successOrError or, for transfer options, through an inline
 * fallback.
 */
package com.zenleza.mockup.transfer.repository

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.bank.beneficiary.CountryList
import com.zenleza.mockup.bank.beneficiary.FieldsResponse
import com.zenleza.mockup.bank.beneficiary.GetBankInfoResponse
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TransferTemplate as TemplateListItem
import com.zenleza.mockup.template.TemplateValidation
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended
import com.zenleza.mockup.transfer.common.template.TemplateValidationResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier

/**
 * Extends ApiResponseHandler so the repository can pass itself as the handler to the lock-aware
 * suppliers, which reach settingsService and mapResponses through it.
 */
internal class TemplateRemoteRepository(private val templateInteractor: TemplateRepositoryExtended) : ApiResponseHandler(),
    TransferRepository {

    /**
     * This and the other template methods below delegate directly to templateInteractor, with no
     * lock wait and no response mapping.
     */
    override fun getTemplateById(id: Int): Single<PaymentTemplate> =
        templateInteractor.getTemplateById(id)

    /**
     * The checkBic Single is built when this method is called, but the lock check and mapResponses
     * run only when the returned Single is subscribed.
     */
    override fun loadRequisites(bic: String): Single<GetBankInfoResponse> =
        Single.defer(LockAwareRequest(this, getServiceConfig().checkBic(bic), true, GetBankInfoResponse::class.java))
            .flatMap { successOrError(it) }

    override fun loadTransferOptions(
        countryIso: String,
        isInternational: Boolean,
        destinationCurrency: CurrencyCode?,
        senderType: BeneficiaryType
    ): Single<FieldsResponse> {
        // The two getCountryTerms overloads take their arguments in different orders; with a null
        // destinationCurrency no currency is sent at all.
        val apiCall = if (destinationCurrency == null)
            getServiceConfig().getCountryTerms(
                countryIso,
                senderType.value,
                isInternational
            ) else getServiceConfig().getCountryTerms(
            countryIso,
            isInternational,
            destinationCurrency.toString(),
            senderType.value
        )

        // If enabled is set, the holder's value is emitted. Otherwise tag is parsed as JSON, and
        // only if Gson yields null is the error built from source.
        return Single.defer(LockAwareProceedRequest(this, apiCall, true, FieldsResponse::class.java))
            .flatMap { response ->
                if (response.enabled) {
                    Single.just(response.value)
                } else {
                    // an unsuccessful response may still carry a fields description in its raw body
                    GsonUtils
                        .fromJson<FieldsResponse>(response.tag, FieldsResponse::class.java)
                        ?.let {
                            // A parsed body is emitted as a success even though the response was
                            // not enabled, so subscribers see the same result type in both cases.
                            Single.just(it)
                        }
                        ?: apiErrorToSingle(response.source)
                }
            }
    }

    override fun getTemplatesByType(info: PaymentTemplate): Single<TemplateValidationResult> =
        templateInteractor.getTemplatesByType(info)

    override fun getRequisites(data: PaymentTemplate): Single<TemplateValidation> =
        templateInteractor.getRequisites(data)

    override fun getAll(): Single<List<TemplateListItem>> = templateInteractor.getAll()

    override fun deleteTemplateById(id: Int): Completable = templateInteractor.deleteTemplateById(id)

    override fun getTemplateNames(): Single<List<String>> {
        // Emits the countryIsoCodes of the wire-out country response; the extraction runs only
        // after successOrError has produced the CountryList.
        return Single.defer(LockAwareListRequest(this, getServiceConfig().getWireoutCountries(), true, CountryList::class.java))
                .flatMap { successOrError(it).map(CurrencyIsoExtractor) }
    }

    /**
     * Waits until the app is unlocked before sending the request.
     */
    private class LockAwareListRequest<T>(
            private val handler: ApiResponseHandler,
            private val request: Single<retrofit2.Response<T>>,
            private val retry: Boolean,
            private val clazz: Class<out T>
    ) : Supplier<SingleSource<ParamsHolder<T>>> {

        /**
         * Single.defer calls this once per subscription, so a resubscription checks the lock state
         * again.
         */
        override fun get(): SingleSource<ParamsHolder<T>> {
            return if (handler.settingsService.isLocked()) {
                LogDispatcher.LocalInstance
                        .logThrowable("App is locked. Delaying the request.")
                // Only the first emission of observeUnlock is used; if that stream ends without
                // emitting, firstOrError fails with NoSuchElementException and the request is
                // never sent.
                handler.settingsService.observeUnlock()
                        .doOnNext(UnlockResumeLogger)
                        .firstOrError()
                        .flatMap { handler.mapResponses(request, retry, clazz) }
            } else handler.mapResponses(request, retry, clazz)
        }

        /**
         * Logs only and ignores the Unit from observeUnlock; each of the three suppliers has its
         * own copy.
         */
        internal object UnlockResumeLogger : Consumer<Unit> {
            override fun accept(unit: Unit) {
                LogDispatcher.LocalInstance
                        .logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    private object CurrencyIsoExtractor : Function<CountryList, List<String>?> {

        override fun apply(countries: CountryList): List<String>? {
            return countries.countryIsoCodes
        }
    }

    /**
     * Waits until the app is unlocked before sending the request.
     */
    private class LockAwareRequest<T>(
        private val handler: ApiResponseHandler,
        private val request: Single<retrofit2.Response<T>>,
        private val retry: Boolean,
        private val clazz: Class<out T>
    ) : Supplier<SingleSource<ParamsHolder<T>>> {

        /**
         * Follows the same flow as LockAwareListRequest.get and is used only by loadRequisites.
         */
        override fun get(): SingleSource<ParamsHolder<T>> =
            if (handler.settingsService.isLocked()) {
                LogDispatcher.LocalInstance
                    .logThrowable("App is locked. Delaying the request.")
                handler.settingsService.observeUnlock()
                    .doOnNext(UnlockResumeLogger)
                    .firstOrError()
                    .flatMap { handler.mapResponses(request, retry, clazz) }
            } else handler.mapResponses(request, retry, clazz)

        private object UnlockResumeLogger : Consumer<Unit> {
            override fun accept(unit: Unit) {
                LogDispatcher.LocalInstance
                    .logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    /**
     * Waits until the app is unlocked before sending the request.
     */
    private class LockAwareProceedRequest<T>(
        private val handler: ApiResponseHandler,
        private val request: Single<retrofit2.Response<T>>,
        private val retry: Boolean,
        private val clazz: Class<out T>
    ) : Supplier<SingleSource<ParamsHolder<T>>> {

        /**
         * Follows the same flow and is used only by loadTransferOptions, which handles a holder
         * that is not enabled itself instead of calling successOrError.
         */
        override fun get(): SingleSource<ParamsHolder<T>> =
            if (handler.settingsService.isLocked()) {
                LogDispatcher.LocalInstance
                    .logThrowable("App is locked. Delaying the request.")
                handler.settingsService.observeUnlock()
                    .doOnNext(UnlockResumeLogger)
                    .firstOrError()
                    .flatMap { handler.mapResponses(request, retry, clazz) }
            } else handler.mapResponses(request, retry, clazz)

        private object UnlockResumeLogger : Consumer<Unit> {
            override fun accept(unit: Unit) {
                LogDispatcher.LocalInstance
                    .logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

}
