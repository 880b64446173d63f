/*
 * Builds a transactions request from the filter and sends it, first waiting for an unlock event if
 * the app is locked. The response is then unwrapped into its list of transactions.
 */
package com.zenleza.mockup.dashboard.transactions

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.transactions.TransactionsResponse
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
open class TransactionsRepository : ApiResponseHandler2(), TransactionsSource {
    override fun loadTransactions(requestParams: TransactionFilter): Single<List<Transaction>> {

        val request = serviceConfig.createTransaction(requestParams.toRequest())
        // Delay the request while the app is locked
        return Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                settingsService.unlockEvents()
                        .doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses(request, true, TransactionsResponse::class.java) }
            } else {
                mapResponses(request, true, TransactionsResponse::class.java)
            }
        }.flatMap {
            successOrError2(it).map { it.transactions }
        }
    }
}
