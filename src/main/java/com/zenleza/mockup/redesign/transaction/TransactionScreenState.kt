/*
 * Closed set of states for the transaction screen: data-free objects for idle, loading,
 * refreshing, empty and failed, and classes carrying the list, grouped list, one transaction or
 * one account.
 */
package com.zenleza.mockup.redesign.transaction

import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.dashboard.transactions.TransactionSection
import com.zenleza.mockup.widget.balance.BalanceItem

sealed class TransactionScreenState {
    object Idle : TransactionScreenState()
    object Loading : TransactionScreenState()
    object Refreshing : TransactionScreenState()
    object Empty : TransactionScreenState()
    object Failed : TransactionScreenState()
    /**
     * count is stored apart from the lists and is not checked against them here.
     */
    class Content(val count: Int, val transactions: List<Transaction>, val sections: List<TransactionSection>) : TransactionScreenState()
    class Grouped(val count: Int, val transactions: List<Transaction>, val sections: List<TransactionSection>) : TransactionScreenState()
    class Details(val transaction: Transaction) : TransactionScreenState()
    class AccountDetails(val detailedAccount: BalanceItem) : TransactionScreenState()
}
