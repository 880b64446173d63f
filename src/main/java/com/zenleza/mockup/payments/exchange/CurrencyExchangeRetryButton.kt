/*
 * Text view that switches between two looks for the currency exchange rate. showRate shows the
 * given rate text in black on a drawable background. showRetry shows an uppercase update prompt in
 * white on a rounded, accent-colored background with a pressed ripple. Each call makes the view
 * visible and sets retryMode, so callers can tell which look is active.
 */
package com.zenleza.mockup.payments.exchange

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.payments.R
import com.zenleza.mockup.resources4.ColorRes as ColorResources
import com.zenleza.mockup.resources5.StringResources

class CurrencyExchangeRetryButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * True only after showRetry and until the next showRate; this class sets it but never reads
     * it.
     */
    var retryMode: Boolean = false

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
        gravity = Gravity.CENTER
    }

    fun showRate(rate: String) {
        visibility = View.VISIBLE
        // Turns off the caps that showRetry enables, since the same view serves both looks.
        setAllCaps(false)
        retryMode = false

        setBackgroundResource(R.drawable.paymentscommon_cur_exch_rate_view_background)

        setTextColor(ResourceUtils.getColor(ColorResources.primary_black))
        text = rate
    }

    fun showRetry() {
        visibility = View.VISIBLE
        setAllCaps(true)
        retryMode = true

        setTextColor(Color.WHITE)
        text = context.getText(StringResources.content_currency_exchange_rate_update)

        val radius = DeviceUtils.dpToPixels(context, 2.5f)
        val bgColor = ContextCompat.getColor(context, ColorResources.primary_accent)

        // With a null mask, the ripple is clipped to the rounded rectangle drawn beneath it; white
        // is used for both the pressed and the default state.
        background = RippleDrawable(
                ColorStateList(
                        arrayOf(
                                intArrayOf(android.R.attr.state_pressed),
                                intArrayOf()
                        ),
                        intArrayOf(Color.WHITE, Color.WHITE)
                ),
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = radius.toFloat()
                    setColor(bgColor)
                },
                null
                )
    }

}
