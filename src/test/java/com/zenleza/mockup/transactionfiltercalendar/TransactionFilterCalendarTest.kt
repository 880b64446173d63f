package com.zenleza.mockup.transactionfiltercalendar

import com.google.gson.JsonObject
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.BankServer
import stubs.bank.TransactionReportEndpoints
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Choosing the history's period, as the user does on the "History" tab: its title opens the calendar, a day tapped
 * and "Done" filter the history to that day, and the title names it.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionFilterCalendarTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun theDayChosenInTheCalendarFiltersTheHistory() {
        val home = SignedInApp.start { server ->
            SignedInApp.demo().profileVerified = true
            TransactionReportEndpoints.transactions(server.state()) += BankServer.GSON.fromJson("""{"transactionId":"r9",
                "direction":"In","operation":{"date":"${Instant.now()}","displayName":"Salary"},"total":900.0,"currency":"USD",
                "source":{"type":"ewallet","identity":"000-111"},"unRead":false,"destinationId":3}""", JsonObject::class.java)
        }
        SignedInApp.click(home, "tab_transactions")
        SignedInApp.await("the history") { SignedInApp.texts(home).containsAll(listOf("Salary", "Top-up")) }

        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US))
        SignedInApp.click(home, "aka_spinner")
        SignedInApp.clickText(home, LocalDate.now().dayOfMonth.toString())
        SignedInApp.clickText(home, "Done")

        SignedInApp.await("the day's history") { !SignedInApp.texts(home).contains("Top-up") }
        val history = SignedInApp.texts(home)
        assertEquals(today, history.first())
        assertTrue(history.containsAll(listOf("Salary", "+ $900.00")))
        assertFalse(history.contains("Done"))
    }
}
