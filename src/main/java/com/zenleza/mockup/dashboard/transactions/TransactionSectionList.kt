package com.zenleza.mockup.dashboard.transactions

import com.zenleza.mockup.core.domain.model.common.Transaction

class TransactionSectionList(val transactions: MutableList<Transaction> = mutableListOf(), val sections: MutableList<TransactionSection> = mutableListOf()) {

    override fun toString(): String {
        // When transactions is empty, the short form is returned even if sections holds entries such as
        // NoItems.
        if (transactions.isEmpty()) return "Sections: {}"
        return buildString {
            append("Sections:\n{\n")
            sections.forEach { append("\t").append(it.describe()) }
            append("\n}")
        }
    }
}
