/*
 * Turns transaction lists into display sections: a date header followed by that day's transaction
 * items, optionally ending in a Loading, PaginationSection or EndMarker row. Each result is
 * wrapped with a copy of the raw transactions in a TransactionSectionList. Other helpers compare
 * two transaction lists by id and date to report whether they overlap.
 */
package com.zenleza.mockup.dashboard.transactions

import android.text.format.DateUtils
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dashboard.transactions.TransactionSection.Loading
import com.zenleza.mockup.dashboard.transactions.TransactionSection.EndMarker
import com.zenleza.mockup.dashboard.transactions.TransactionSection.PaginationSection
import com.zenleza.mockup.dashboard.transactions.TransactionSection.TransactionItem
import java.util.Date
import java.util.concurrent.TimeUnit

class TransactionSectionMapper {

    /**
     * Returns true when some list element's date, cut to whole seconds, is later than the
     * transaction's date, or when both dates are null. A null transaction, or a null or empty
     * list, gives false.
     */
    private fun hasSameDateInList(transaction: Transaction?, list: List<Transaction>?): Boolean {
        transaction ?: return false
        list?.takeIf { it.isNotEmpty() }?.any { isDifferentSecond(it.operation?.date, transaction.operation?.date) }?.let { return it }
        return false
    }

    /**
     * Checks every pair across both lists and stops at the first match, so the cost grows with the
     * product of their sizes. A null or empty list on either side gives false.
     */
    private fun hasMatchingTransaction(list: List<Transaction>?, list1: List<Transaction>?): Boolean {
        list?.takeIf { it.isNotEmpty() }?.let { t1 ->
            list1?.takeIf { it.isNotEmpty() }?.let { t2 ->
                t2.forEach { t2Item ->
                    t1.forEach { t1Item ->
                        if (isSameTransaction(t2Item, t1Item)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Two nulls count as the same and one null does not. Ids must be both null, or both non-null
     * and equal. Then the dates must be both null or equal, so ids "a" and "a" with equal dates
     * return true.
     */
    private fun isSameTransaction(transaction: Transaction?, other: Transaction?): Boolean {
        if (transaction == null && other == null) {
            return true
        }
        if (transaction == null || other == null) {
            return false
        }
        val id = transaction.transactionId
        val otherId = other.transactionId
        if (id == null && otherId == null || (id != null && otherId != null)) {
            if (id != null && id != otherId) {
                return false
            }
            val date = transaction.operation?.date
            val otherDate = other.operation?.date
            if (date == null && otherDate == null) {
                return true
            }
            if (date == null || otherDate == null) {
                return false
            }
            return date == otherDate
        }
        return false
    }

    private fun formatDate(transaction: Transaction): String {
        // A transaction with no date is formatted as epoch millisecond 0. The output shows the
        // date with its year.
        val formatDateTime = DateUtils.formatDateTime(ResourceUtils.appContext(), transaction.operation?.date?.time
                ?: 0, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
        return formatDateTime
    }

    /**
     * Both dates are cut to whole seconds, and true means the first second is strictly later. So
     * 2000 ms against 1999 ms gives 2 > 1 and true, while 1500 ms against 1200 ms gives 1 and 1
     * and false. Two nulls give true, and one null gives false.
     */
    private fun isDifferentSecond(date: Date?, date1: Date?): Boolean {
        if (date == null && date1 == null) return true

        if (date != null && date1 != null) {
            val differentSecond = TimeUnit.MILLISECONDS.toSeconds(date.time) > TimeUnit.MILLISECONDS.toSeconds(date1.time)
            return differentSecond
        }
        return false
    }

    /**
     * The first transaction always opens a header at index 0. Each later transaction is compared
     * with the first transaction of the current day group, not with its neighbour. Each item
     * stores its header's index, so dates Mon, Mon, Tue give [Header@0, item→0, item→0, Header@3,
     * item→3].
     */
    private fun buildSections(transactions: List<Transaction>): MutableList<TransactionSection> {
        val dateFormatter = DateFormatter.instance
        val sections = mutableListOf<TransactionSection>()
        if (transactions.isEmpty()) {
            return sections
        }
        var lastHeaderPosition = 0
        var lastTransaction: Transaction = transactions[0]
        sections.add(TransactionSection.HeaderItem(formatDate(lastTransaction)))
        sections.add(TransactionSection.TransactionItem(lastTransaction, lastHeaderPosition))
        for (index in 1 until transactions.size) {
            val transaction = transactions[index]
            if (dateFormatter.isSameDay(transaction.operation?.date, lastTransaction.operation?.date)) {
                sections.add(TransactionSection.TransactionItem(transaction, lastHeaderPosition))
            } else {
                sections.add(TransactionSection.HeaderItem(formatDate(transaction)))
                lastHeaderPosition = sections.size - 1
                sections.add(TransactionSection.TransactionItem(transaction, lastHeaderPosition))
                lastTransaction = transaction
            }
        }
        return sections
    }

    fun appendLoadingMarker(sections: MutableList<TransactionSection>): MutableList<TransactionSection> {

        val lastItem = sections.lastOrNull()
        when {
            // An empty list or a trailing transaction gets an EndMarker appended. A trailing
            // PaginationSection or Loading row is replaced by one, and any other last row leaves
            // the list unchanged. The same list is mutated and returned.
            lastItem is TransactionItem || lastItem == null -> sections.add(EndMarker)
            lastItem == PaginationSection || lastItem == Loading -> sections[sections.size - 1] = EndMarker
        }
        return sections
    }

    fun removeTrailingMarker(sections: MutableList<TransactionSection>): MutableList<TransactionSection> {
        // Only a trailing PaginationSection is removed. Other marker rows stay.
        if (sections.lastOrNull() == PaginationSection) {
            sections.removeAt(sections.size - 1)
        }
        return sections
    }

    fun emptyState(): TransactionSectionList {
        return TransactionSectionList()
    }

    fun mergeTransactions(old: List<Transaction>, fresh: List<Transaction>): List<Transaction> {
        // Keeps the fresh items first, then the old items not equal to any fresh one. Duplicates
        // are dropped by equality, and the order of first appearance is kept.
        return fresh.union(old).toList()
    }

    fun hasNewTransactions(list: List<Transaction>?, list1: List<Transaction>?): Boolean {
        // The last element of the first list is checked on its own first. If it does not match,
        // the pairwise scan decides.
        list?.takeIf { it.isNotEmpty() }?.let {
                    val last = it[it.size - 1]
                    if (hasSameDateInList(last, list1)) {
                        return true
                    }
                }

        return hasMatchingTransaction(list, list1)
    }

    fun createLoadingState(): TransactionSectionList {
        val newSections = mutableListOf<TransactionSection>().apply { add(Loading) }
        return TransactionSectionList(mutableListOf(), newSections)
    }

    fun createState(transactions: List<Transaction>): TransactionSectionList {
        // The transactions are copied into a new ArrayList, so later changes to the caller's list
        // do not reach the state.
        return TransactionSectionList(ArrayList(transactions), buildSections(transactions))
    }

    fun createStateWithFooter(transactions: List<Transaction>, paging: Boolean): TransactionSectionList {
        val transactionList = createState(transactions)
        if (paging) {
            transactionList.sections.add(PaginationSection)
        }
        return transactionList
    }
}
