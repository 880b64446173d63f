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

    object PaginationError : TransactionSection() {
        override fun describe(): String = "PAGINATION_ERROR\n"
    }

    object NoItems : TransactionSection() {
        override fun describe(): String = "NO_ITEMS\n"
    }

    data class Header(val text: String) : TransactionSection() {
        override fun describe(): String = "HEADER: $text\n"
    }

    data class Data(var data: Transaction, val headerPosition: Int) : TransactionSection() {
        override fun describe(): String = StringBuilder()
            .append("DATA: ")
            .append("id: ${data.transactionId}\n")
            .append("date: ${data.operation?.date}\n")
            .toString()
    }

    /** Numeric view type of this section. */
    val viewType: Int
        get() = when (this) {
            // Header maps to 4 and Data to 3, so the numbers don't follow declaration order;
            // changing any value changes the view type that section reports.
            PaginationSection -> 0
            PaginationError -> 1
            NoItems -> 2
            is Header -> 4
            is Data -> 3
        }

    /** Short text form of this section, used by [TransactionSectionList.toString]. */
    abstract fun describe(): String
}
