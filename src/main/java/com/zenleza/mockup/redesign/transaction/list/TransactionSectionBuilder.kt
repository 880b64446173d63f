/*
 * Turns a flat list of transactions into the section list the transaction adapter shows, opening a
 * new date header whenever a transaction falls on a different day than the one that started the
 * current group. It also edits the tail of a section list, appending or swapping in an end marker
 * and adding or removing a pagination footer, and offers a check for comparing an already loaded
 * page with a new one. The builder holds no state; addEndMarker and removeEndMarker change the
 * list passed in and return that same list.
 */
package com.zenleza.mockup.redesign.transaction.list

import android.text.format.DateUtils
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dashboard.transactions.TransactionSection
import com.zenleza.mockup.dashboard.transactions.TransactionSectionList
import java.util.Date
import java.util.concurrent.TimeUnit

internal class TransactionSectionBuilder {

    /**
     * Returns true when some element of all matches transaction under isSameSecond; find stops at
     * the first match, so the flag stays true exactly in that case.
     */
    private fun containsSameTime(transaction: Transaction?, all: List<Transaction>?): Boolean {
        if (transaction == null) {
            return false
        }

        if (all == null || all.isEmpty()) {
            return false
        }

        var isContains = false
        all.find { one ->
            isSameSecond(one.operation?.date, transaction.operation?.date).also { isContains = it }
        }

        return isContains // false when no transaction in the list matches
    }

    /**
     * True when some transaction in second has an equal in first under isSameAs; every pair may be
     * compared, so the worst case costs size(first) × size(second) checks.
     */
    private fun hasOverlap(first: List<Transaction>?, second: List<Transaction>?): Boolean {
        if (first == null || first.isEmpty()) {
            return false
        }
        if (second == null || second.isEmpty()) {
            return false
        }

        return second.find { secondOne -> first.find { secondOne.isSameAs(it) } != null } != null
    }

    private fun isSameSecond(date1: Date?, date2: Date?): Boolean {
        if (date1 == null && date2 == null) {
            return true
        }

        if (date1 == null || date2 == null) {
            return false
        }

        // Milliseconds are dropped before comparing, e.g. 1500 ms and 1999 ms both become 1
        // second.
        val t1 = TimeUnit.MILLISECONDS.toSeconds(date1.time)
        val t2 = TimeUnit.MILLISECONDS.toSeconds(date2.time)

        return t1 > t2
    }

    /**
     * Equal when both are null, or when ids match and the operation dates are both null or equal.
     */
    private fun Transaction?.isSameAs(other: Transaction?): Boolean {
        if (this == null && other == null) {
            return true
        }
        if (this == null || other == null) {
            return false
        }
        if (transactionId != other.transactionId) {
            return false
        }

        val d1 = operation?.date
        val d2 = other.operation?.date

        if (d1 == null && d2 == null) {
            return true
        }
        if (d1 == null || d2 == null) {
            return false
        }

        return d1 == d2
    }

    private fun formatDate(transaction: Transaction): String {
        // A transaction without an operation date is formatted as time 0.
        return DateUtils.formatDateTime(
                ResourceUtils.appContext,
                transaction.operation?.date?.time ?: 0L, DateUtils.FORMAT_SHOW_DATE
        )
    }

    /**
     * Example: dates Mon, Mon, Tue give [Header Mon, Item(0), Item(0), Header Tue, Item(3)], each
     * item holding its header's index.
     */
    private fun buildSections(transactions: List<Transaction>): MutableList<TransactionSection> {
        val result = mutableListOf<TransactionSection>()

        if (transactions.isEmpty()) {
            return result
        }

        // Each transaction item keeps the position of its date header
        var headerPosition = 0
        var lastTransaction = transactions[0]
        result.add(TransactionSection.HeaderItem(formatDate(lastTransaction)))
        result.add(TransactionSection.TransactionItem(lastTransaction, 0))

        for (i in 1 until transactions.size) {
            val transaction = transactions[i]

            // Each transaction is compared with the first transaction of the current day group,
            // not with the one just before it.
            if (DateFormatter.instance.isSameDay(
                            transaction.operation?.date,
                            lastTransaction.operation?.date
                    )
            ) {
                result.add(TransactionSection.TransactionItem(transaction, headerPosition))

            } else {
                result.add(TransactionSection.HeaderItem(formatDate(transaction)))
                // The header was just appended, so its index is the last one in result.
                headerPosition = result.size - 1
                result.add(TransactionSection.TransactionItem(transaction, headerPosition))

                lastTransaction = transaction
            }
        }

        return result
    }

    /**
     * An empty list gets only the marker; a trailing pagination footer or loading item is replaced
     * by it; any other last section leaves the list unchanged.
     */
    fun addEndMarker(sections: MutableList<TransactionSection>): List<TransactionSection> {
        val last = sections.lastOrNull()
        when (last) {
            null, is TransactionSection.TransactionItem -> {
                sections.add(TransactionSection.EndMarker)
            }
            TransactionSection.PaginationSection, TransactionSection.Loading -> {
                sections[sections.size - 1] = TransactionSection.EndMarker
            }
            else -> {}
        }
        return sections
    }

    /**
     * Removes only a trailing PaginationSection; lists ending in anything else come back
     * unchanged.
     */
    fun removeEndMarker(sections: MutableList<TransactionSection>): List<TransactionSection> {
        if (sections.lastOrNull() == TransactionSection.PaginationSection) {
            sections.removeAt(sections.size - 1)
        }
        return sections
    }

    /**
     * True when the last loaded transaction matches some new one under containsSameTime, or when
     * any new transaction equals a loaded one by id and date; a null or empty lastItems skips the
     * first test.
     */
    fun hasSameTransactions(lastItems: List<Transaction>?, newItems: List<Transaction>?) =
            (if (lastItems != null && lastItems.isNotEmpty()) {
                containsSameTime(lastItems.last(), newItems)
            } else {
                false
            }) || hasOverlap(lastItems, newItems)

    /**
     * Starts with no transactions and a single Loading section.
     */
    fun emptySections() = TransactionSectionList(mutableListOf(), mutableListOf<TransactionSection>(TransactionSection.Loading))

    fun buildSectionsFor(transactions: List<Transaction>): TransactionSectionList {
        // The transactions are copied into a new list, so the result does not share the caller's
        // list.
        return TransactionSectionList(transactions.toMutableList(), buildSections(transactions))
    }

    fun buildSectionsWithFooter(transactions: List<Transaction>, hasNext: Boolean): TransactionSectionList {
        val sections = buildSectionsFor(transactions)
        if (hasNext) {
            // The footer is placed after the last section, where removeEndMarker and addEndMarker
            // look for it.
            sections.sections.add(TransactionSection.PaginationSection)
        }
        return sections
    }
}
