package com.zenleza.mockup.dashboard.transactions

import com.zenleza.mockup.core.domain.model.common.Transaction

/**
 * Sealed, so the when in viewType must cover every subclass; adding one makes it fail to compile
 * until a branch is added.
 */
sealed class TransactionSection {

    object PaginationSection : TransactionSection() {
        override fun describe(): String = "PAGINATION\n"
    }

    /** Ends a list whose next page failed to load; shown as the error row with retry. */
    object EndMarker : TransactionSection() {
        override fun describe(): String = "PAGINATION_ERROR\n"
    }

    /** The first page is loading; shown as the pagination row. */
    object Loading : TransactionSection() {
        override fun describe(): String = "LOADING\n"
    }

    object NoItems : TransactionSection() {
        override fun describe(): String = "NO_ITEMS\n"
    }

    data class HeaderItem(val text: String) : TransactionSection() {
        override fun describe(): String = "HEADER: $text\n"
    }

    data class TransactionItem(var transaction: Transaction, val headerPosition: Int) : TransactionSection() {
        override fun describe(): String = StringBuilder()
            .append("DATA: ")
            .append("id: ${transaction.transactionId}\n")
            .append("date: ${transaction.operation?.date}\n")
            .toString()

        fun update(transaction: Transaction) {
            this.transaction = transaction
        }
    }

    /** Numeric view type of this section. */
    val viewType: Int
        get() = when (this) {
            // HeaderItem maps to 4 and TransactionItem to 3, so the numbers don't follow declaration
            // order; changing any value changes the view type that section reports.
            PaginationSection, Loading -> 0
            EndMarker -> 1
            NoItems -> 2
            is HeaderItem -> 4
            is TransactionItem -> 3
        }

    /** Short text form of this section, used by [TransactionSectionList.toString]. */
    abstract fun describe(): String
}
