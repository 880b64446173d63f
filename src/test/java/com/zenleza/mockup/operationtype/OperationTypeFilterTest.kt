package com.zenleza.mockup.operationtype

import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Filtering the history by the kind of operation, as the user does on the "History" tab: its search opens the kinds
 * the bank names (REPORT_FILTER_OPERATION_TYPE), the one picked closes the list and the history shows that kind's
 * operations only; removing its chip shows them all again.
 */
@RunWith(RobolectricTestRunner::class)
class OperationTypeFilterTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun thePickedKindFiltersTheHistory() {
        val home = SignedInApp.start { SignedInApp.demo().profileVerified = true }
        SignedInApp.click(home, "tab_transactions")
        SignedInApp.await("the history") { SignedInApp.texts(home).containsAll(listOf("Top-up", "Card payment")) }

        SignedInApp.click(home, "search")
        SignedInApp.await("the kinds of operation") { SignedInApp.texts(home).containsAll(listOf("Top-ups", "Payments")) }
        SignedInApp.clickText(home, "Payments")

        SignedInApp.await("the filtered history") { !SignedInApp.texts(home).contains("Top-up") }
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Payments", "Card payment", "- €40.00")))
        assertFalse(SignedInApp.texts(home).contains("+ $120.00"))

        // Removing the kind's chip shows the whole history again.
        SignedInApp.clickText(home, "Payments")
        SignedInApp.await("the whole history") { SignedInApp.texts(home).containsAll(listOf("Top-up", "Card payment", "+ $120.00")) }
    }
}
