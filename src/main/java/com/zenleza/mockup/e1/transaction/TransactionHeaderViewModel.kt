/*
 * Display data for a transaction header; every field except icon is nullable, so consumers must
 * handle an absent date, state, amount, currency, name or direction.
 */
package com.zenleza.mockup.e1.transaction

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.TransactionDetailState
import com.zenleza.mockup.core.domain.model.common.TransferDirection

data class TransactionHeaderViewModel(
        val date: String?,
        val state: TransactionDetailState?,
        val localizedState: String?,
        val amount: Double?,
        val currency: CurrencyCode?,
        val operationName: String?,
        val icon: Int,
        val direction: TransferDirection?
)
