/*
 * Loads bank requisites for several currencies at once and turns each currency's account response
 * into a list of accounts, dropping currencies that have none. One request is built per currency.
 * When subscribed, each request first checks whether the app is locked. If it is, the request
 * waits for the first unlock signal before it runs. Each response then passes through
 * successOrError and is paired with its currency, so the zip combiner knows which currency each
 * result belongs to. The combined list keeps the input currency order, minus the skipped entries.
 */
package com.zenleza.mockup.receive.bank

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.account.model.BankAccount
import com.zenleza.mockup.account.model.AccountsResponse as BankRechargeResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier
import java.util.Locale

class BankRequisitesRepository : ApiResponseHandler2(), BankRepository {

    override fun loadBanks(currencyList: List<Currency>): Single<List<CurrencyRequisites>> {
        // Only builds the Singles, one per currency and in input order; no request runs until the
        // zipped result is subscribed.
        val requestList = currencyList.map { requestCurrencyAccounts(it) }

        // Zip waits for every request, and an error from any one of them fails the whole result.
        // The combiner gets the results as untyped objects, so each one has to be cast back to its
        // pair.
        return Single.zip(requestList) {
            it.mapNotNullTo(mutableListOf()) {
                //resolve response
                val mapped = (it as Pair<Currency, BankRechargeResponse>)
                val personalAccounts = mutableListOf<BankAccount>()
                val currency = mapped.first
                val accountsResponse = mapped.second

                //check if response's empty
                if (accountsResponse.commonAccounts?.isEmpty() != false && hasNoRequisites(accountsResponse))
                    return@mapNotNullTo null

                accountsResponse.commonAccounts?.forEach {
                    personalAccounts.add(it)
                }

                accountsResponse.personalAccounts?.forEach {
                    it.accounts?.forEach {
                        personalAccounts.add(it)
                    }
                }

                if (personalAccounts.isEmpty())
                    return@mapNotNullTo null

                // The result lists common accounts first, then the accounts of each personal group
                // in order.
                CurrencyRequisites(currency, personalAccounts.toList())
            }
        }
    }

    private fun requestCurrencyAccounts(currency: Currency): Single<Pair<Currency, BankRechargeResponse>> {
        // Lowercasing with Locale.US keeps the currency code in the request the same on every
        // device locale, for example a Turkish locale would otherwise change "I".
        return Single.defer(DelayedRequestSupplier(this, rest.bankRecharge(currency.name.lowercase(Locale.US)), true, BankRechargeResponse::class.java))
                .flatMap { successOrError(it) }
                .map(CurrencyResponsePairMapper(currency))
    }

    /**
     * Also true when personalAccounts is null. It is true for an empty list too, because all() on
     * an empty list returns true.
     */
    private fun hasNoRequisites(response: BankRechargeResponse) =
            response.personalAccounts?.all { it.accounts.isNullOrEmpty() } != false

    companion object {
        private class CurrencyResponsePairMapper constructor(
                val currency: Currency
        ) : Function<BankRechargeResponse, Pair<Currency, BankRechargeResponse>> {
            override fun apply(accountsResponse: BankRechargeResponse): Pair<Currency, BankRechargeResponse> {
                return currency to accountsResponse
            }
        }

        // Defers the request until the app is unlocked
        private class DelayedRequestSupplier<T> constructor(
                val handler: ApiResponseHandler2,
                val request: Single<retrofit2.Response<T>>,
                val flag: Boolean,
                val type: Class<T>
        ) : Supplier<SingleSource<out ParamsHolder<T>>> {
            /**
             * get() runs on every subscription, so the lock state is read at subscribe time and
             * not when the Single is built.
             */
            override fun get(): SingleSource<out ParamsHolder<T>> {
                return if(handler.settingsService.isLocked()) {
                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                    // firstOrError takes only the first unlock emission and then runs the mapped
                    // request once. If the unlock stream completes without emitting, the request
                    // fails.
                    return handler.settingsService.observeUnlock()
                            .doOnNext(ResumeRequestAction)
                            .firstOrError()
                            .flatMap { handler.mapResponses(request, flag, type) }
                }

                else
                    handler.mapResponses(request, flag, type)
            }

            object ResumeRequestAction : Consumer<Unit> {
                override fun accept(t: Unit?) {
                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                }
            }
        }
    }
}
