package app.renvaTia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.dashboard.home.HomeAdapter
import com.zenleza.mockup.dashboard.home.ItemTouchSettings
import com.zenleza.mockup.dashboard.home.WalletItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Dragging a dashboard row over another, as the home list joins the drag decoration and callback. */
@RunWith(RobolectricTestRunner::class)
class HighlightDecorationTest {

    @Test
    fun draggedRowHighlightsItsTargetAndDropReportsBothItems() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val usd = WalletItem.WalletSection("1", Balance(currentBalance = 10.0, currency = CurrencyCode.USD))
        val eur = WalletItem.WalletSection("2", Balance(currentBalance = 5.0, currency = CurrencyCode.EUR))
        val moves = mutableListOf<Pair<WalletItem, WalletItem>>()
        val adapter = HomeAdapter().apply { itemMoveListener = { from, to -> moves += from to to } }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        adapter.setItems(listOf(usd, eur), 0)
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val first = list.findViewHolderForAdapterPosition(0)!!
        val second = list.findViewHolderForAdapterPosition(1)!!
        val colors = ItemTouchSettings()

        val x = 10f
        var y = first.itemView.top + 5f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        (list.getItemDecorationAt(0) as ItemTouchHelper).startDrag(first)
        assertEquals(colors.getSelectedColor(first), (first.itemView.background as ColorDrawable).color)
        repeat(3) {
            y += second.itemView.height / 3f + 1
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        list.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
        assertEquals(colors.getTargetColor(second), (second.itemView.background as ColorDrawable).color)

        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Pair<WalletItem, WalletItem>>(usd to eur), moves)
    }
}
