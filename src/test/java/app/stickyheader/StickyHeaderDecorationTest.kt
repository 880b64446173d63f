package app.stickyheader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.BankServer
import stubs.bank.TransactionReportEndpoints
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.time.temporal.ChronoUnit

/** The "History" tab's sticky date header: it names the day of the first row shown, as the list scrolls to older days. */
@RunWith(RobolectricTestRunner::class)
class StickyHeaderDecorationTest {

    @After
    fun stopBank() = SignedInApp.stop()

    /** The header the list's sticky decoration draws over its top, as last drawn. */
    private fun header(list: RecyclerView): String {
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        val decoration = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.first { it is StickyHeaderDecoration }
        val holder = StickyHeaderDecoration::class.java.getDeclaredField("headerHolder").apply { isAccessible = true }.get(decoration)
        return ((holder as RecyclerView.ViewHolder).itemView as TextView).text.toString()
    }

    @Test
    fun theHeaderFollowsTheDayOfTheFirstRowShown() {
        val older = Instant.now().minus(3, ChronoUnit.DAYS)
        val olderDay = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US).format(older.atZone(ZoneId.systemDefault()))
        val home = SignedInApp.start { server ->
            SignedInApp.demo().profileVerified = true
            repeat(12) {
                TransactionReportEndpoints.transactions(server.state()) += BankServer.GSON.fromJson("""{"transactionId":"old$it",
                    "direction":"In","operation":{"date":"$older","displayName":"Refund $it"},"total":${it + 1}.0,"currency":"USD",
                    "source":{"type":"ewallet","identity":"000-111"},"unRead":false,"destinationId":3}""", JsonObject::class.java)
            }
        }
        SignedInApp.click(home, "tab_transactions")
        SignedInApp.await("the history") { "Refund 0" in SignedInApp.texts(home) }
        val list = SignedInApp.row(home, "Refund 0").parent as RecyclerView
        assertEquals(olderDay, header(list))

        // Scrolled to the oldest entries (the demo's own), the header names the day the list's top row belongs to.
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(list.adapter!!.itemCount - 1, 0)
        SignedInApp.idle()
        val days = SignedInApp.texts(home).filter { it.matches(Regex("[A-Z][a-z]+ \\d+, \\d{4}")) }
        assertEquals(days.first(), header(list))
        assertNotEquals(olderDay, days.first())
    }
}
