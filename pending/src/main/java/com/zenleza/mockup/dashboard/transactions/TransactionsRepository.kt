package com.zenleza.mockup.dashboard.transactions

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.transactions.TransactionsResponse
import com.zenleza.mockup.logging.LogDispatcher
import m.c.a.b.q_2

open class TransactionsRepository : ApiResponseHandler2(), TransactionsSource {
    override fun loadTransactions(requestParams: TransactionFilter): q_2<List<Transaction>> {

        // The request is built once, before the lock check, so the locked and unlocked paths both
        // map the same request object.
        val request = serviceConfig.fetchTransactions(requestParams.toRequest())
        // Delay the request while the app is locked
        return q_2.h {
            if (settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                settingsService.unlockEvents()
                        .x { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
                        .F()
                        .w { mapResponses(request, true, TransactionsResponse::class.java) }
            } else {
                mapResponses(request, true, TransactionsResponse::class.java)
            }
        }.w {
            // Only the transactions field of the response is kept, which matches the
            // List<Transaction> result type.
            successOrError2(it).C { it.transactions }
        }
    }
}
