package app.renvaTia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.dashboard.home.ItemTouchSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Home's wallet list as a user drags on it: a long press on the dollar balance lifts it, moved over the euro balance
 * it highlights that row as its drop target, and the drop opens the currency exchange from dollars to euros.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightDecorationTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun aBalanceDraggedOntoAnotherOpensTheirExchange() = dragDollarsOntoEuros(SignedInApp.start(), 0f)

    /**
     * Three balances: the dollars dragged a little past the euros (just reaching the pounds below) drop on the euros,
     * the balance whose edge they crossed, not on the pounds they only touch.
     */
    @Test
    fun aBalanceDraggedPastTheNextDropsOnItNotOnTheOneBeyond() =
        dragDollarsOntoEuros(SignedInApp.start { SignedInApp.demo().balances["GBP"] = 100.0 }, 0.25f)

    /** Long-presses the dollars, drags them to [past] of a row's height below the euros' middle, sees the euros marked and their exchange open. */
    private fun dragDollarsOntoEuros(home: HomeActivity, past: Float) {
        val usd = SignedInApp.row(home, "$1,500.00")
        val eur = SignedInApp.row(home, "€250.00")
        val list = usd.parent as RecyclerView
        val colors = ItemTouchSettings()

        val x = usd.width / 2f
        var y = usd.top + usd.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS)
        assertEquals(colors.getSelectedColor(list.getChildViewHolder(usd)), (usd.background as ColorDrawable).color)
        val steps = 4
        val distance = eur.top + eur.height / 2f + eur.height * past - y
        repeat(steps) {
            y += distance / steps
            list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        assertEquals(colors.getTargetColor(list.getChildViewHolder(eur)), (eur.background as ColorDrawable).color)

        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        SignedInApp.screen(home, "CurrencyExchangeFragment")
        SignedInApp.await("the exchange from dollars to euros") { ShownScreens.texts(home, "currency").let { "USD" in it && "EUR" in it } }
    }
}
