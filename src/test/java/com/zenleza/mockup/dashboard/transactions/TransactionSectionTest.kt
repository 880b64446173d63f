package com.zenleza.mockup.dashboard.transactions

import com.google.gson.Gson
import com.zenleza.mockup.core.domain.model.common.Transaction
import org.junit.Assert.assertEquals
import org.junit.Test

class TransactionSectionTest {

    private val tx = Gson().fromJson(
        """{"transactionId":"t1","operation":{"date":"2020-01-02"}}""", Transaction::class.java)

    @Test
    fun viewTypesFollowTheAdapterNumbers() {
        assertEquals(listOf(0, 1, 2, 4, 3), listOf(
            TransactionSection.PaginationSection, TransactionSection.EndMarker,
            TransactionSection.NoItems, TransactionSection.HeaderItem("h"),
            TransactionSection.TransactionItem(tx, 0)).map { it.viewType })
    }

    @Test
    fun listTextIsShortWhenNoRawTransactionsAndListsSectionsOtherwise() {
        val sections = mutableListOf<TransactionSection>(TransactionSection.HeaderItem("Today"), TransactionSection.TransactionItem(tx, 0))
        assertEquals("Sections: {}", TransactionSectionList(mutableListOf(), sections).toString())
        val text = TransactionSectionList(mutableListOf(tx), sections).toString()
        assertEquals(true, text.contains("HEADER: Today\n") && text.contains("id: t1\n") && !text.contains("date: null"))
    }
}
