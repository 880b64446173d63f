package com.zenleza.mockup.dashboard.transactions

import com.zenleza.mockup.core.domain.model.common.Transaction

class TransactionSectionList(val raw: MutableList<Transaction> = mutableListOf(), val sections: MutableList<TransactionSection> = mutableListOf()) {

    override fun toString(): String {
        // When raw is empty, the short form is returned even if sections holds entries such as
        // NoItems.
        if (raw.isEmpty()) return "Sections: {}"
        return buildString {
            append("Sections:\n{\n")
            sections.forEach { append("\t").append(it.describe()) }
            append("\n}")
        }
    }
}
