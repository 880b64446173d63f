package com.zenleza.mockup.dashboard.transactions

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.bank.HomeEndpoints
import stubs.bank.TransactionReportEndpoints
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * The wallet's transaction list, opened from home after the sign-in, pages through the presenter the card and wallet
 * screens extend: a failed load keeps the list and ends it in a retry row, which loads the next page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TransactionPagingTest {

    @After
    fun stopBank() = SignedInApp.stop()

    private fun payment(number: Int) = JsonObject().apply {
        addProperty("transactionId", "p$number")
        addProperty("direction", "Out")
        add("operation", JsonObject().apply {
            addProperty("date", Instant.now().truncatedTo(ChronoUnit.DAYS).minus(number.toLong(), ChronoUnit.HOURS).toString())
            addProperty("displayName", "Payment $number")
        })
        addProperty("total", 1.0)
        addProperty("currency", "USD")
        add("source", JsonObject().apply { addProperty("type", "ewallet"); addProperty("identity", "100000001") })
        addProperty("unRead", false)
        addProperty("destinationId", 7)
    }

    @Test
    fun aPageThatFailedInAnOutageIsLoadedByRetryOnceTheBankIsBackAndAShortPageEndsTheList() {
        val home = SignedInApp.start { server ->
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            TransactionReportEndpoints.transactions(server.state()).addAll((1..25).map { payment(it) })
        }
        // The dollar balance on home opens the wallet with its history: a full first page and the next page's spinner row.
        SignedInApp.clickText(home, "$1,500.00")
        SignedInApp.viewWithText(home, "Payment 1")
        val list = SignedInApp.view(home, "recycler") as RecyclerView
        val adapter = list.adapter as TransactionListAdapter
        assertEquals(20, adapter.transactions.size)
        assertEquals(TransactionSection.PaginationSection.viewType, adapter.getItemViewType(adapter.itemCount - 1))

        // The bank is unreachable while the user pulls the list: it stays, its end becomes the retry row.
        SignedInApp.server.stop()
        val refresh = SignedInApp.fragments(home).firstNotNullOf { it.view?.findViewById<SwipeRefreshLayout>(SignedInApp.id(home, "swipe_refresh_layout")) }
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val retryRow = { adapter.getItemViewType(adapter.itemCount - 1) == TransactionSection.EndMarker.viewType }
        SignedInApp.await("the retry row", retryRow)
        // A retry while the bank is still down asks for the next page, which fails: the retry row again.
        SignedInApp.clickText(home, "Retry")
        SignedInApp.await("the retry row after the failed page", retryRow)
        assertEquals(20, adapter.transactions.size)

        // Back again, the retry loads the next page: seven more (the wallet's own two among them), fewer than a page, the end.
        SignedInApp.server.restart()
        SignedInApp.clickText(home, "Retry")
        SignedInApp.text(home, "Payment 25")
        assertEquals(27, adapter.transactions.size)
        assertEquals(TransactionSection.TransactionItem::class.java, adapter.items.last().javaClass)
    }

    @Test
    @Config(qualifiers = "h640dp")
    fun scrollingDownToTheFirstPagesEndLoadsTheNextPage() {
        val home = SignedInApp.start { server ->
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            TransactionReportEndpoints.transactions(server.state()).addAll((1..25).map { payment(it) })
        }
        SignedInApp.clickText(home, "$1,500.00")
        SignedInApp.viewWithText(home, "Payment 1")
        val adapter = (SignedInApp.view(home, "recycler") as RecyclerView).adapter as TransactionListAdapter
        assertEquals(20, adapter.transactions.size)

        // The user scrolls down the list: at the first page's end its spinner row brings the next page.
        SignedInApp.text(home, "Payment 25")
        assertEquals(27, adapter.transactions.size)
    }
}
