/*
 * Holds the filter settings for a transaction history request and turns them into a
 * TransactionHistoryQuery with one call, toRequest, which builds a new query each time and leaves
 * the filter unchanged.
 */
package com.zenleza.mockup.dashboard.transactions

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.transactions.TransactionHistoryQuery
import java.util.concurrent.TimeUnit

/**
 * Both time defaults are Unix seconds, not milliseconds, and are computed whenever an instance is
 * built without them: the window runs from 365 days before now to 7 days after now, so the same
 * default filter built later covers a later window.
 */
class TransactionFilter(
        private val startTime: Long = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(365) ) / 1000,
        private val endTime: Long = (System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7)) / 1000,
        val pageSize : Int = 20,
        private val offset: Int = 0,
        private val status: PaymentSource? = null,
        private val currencyCode: String? = null,
        private val accountNumber: String? = null,
        private val counterparty: String? = null,
        private val category: CurrencyCode? = null,
        private val reference: String? = null,
        private val note: String? = null,
        private val tags: IntArray? = null

) {
    /**
     * Copies every constructor value onto a fresh query, one setter per field; null filters are
     * passed on as null rather than skipped.
     */
    fun toRequest(): TransactionHistoryQuery {

        val tmpRequest = TransactionHistoryQuery()
        tmpRequest.setFrom(startTime)
        tmpRequest.setTill(endTime)
        tmpRequest.setTake(pageSize)
        tmpRequest.setSkip(offset)
        // The query receives only the status's stringPresentation, so a null status gives a null
        // type.
        tmpRequest.setType(status?.stringPresentation)
        tmpRequest.setTypeIdentity(currencyCode)
        tmpRequest.setReceiverIdentity(accountNumber)
        tmpRequest.setDirection(counterparty)
        tmpRequest.setCurrency(category)
        tmpRequest.setOperationId(reference)
        tmpRequest.setTransactionId(note)
        tmpRequest.setDestinations(tags)
        return tmpRequest
    }

}
