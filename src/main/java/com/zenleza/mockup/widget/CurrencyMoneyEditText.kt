/*
 * Wraps the money input in a currency picker: a badge showing the selected currency code is drawn
 * as the end compound drawable, and tapping near the view's end opens a popup listing the allowed
 * currencies. Setting availableCurrencies filters the list, fixes up the selection, installs or
 * removes the touch listener and redraws the badge. Setting selectedCurrency validates the value
 * against that list, pushes it into the inherited currency, redraws the badge and notifies the
 * change lambda. A pick in the popup goes through applyCurrency, which routes back into the
 * selectedCurrency setter and dismisses the window.
 */
package com.zenleza.mockup.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.PopupWindowCompat
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.widget.edittext.MoneyEditText
import java.util.Locale

class CurrencyMoneyEditText : MoneyEditText {

    private var currencyChangedListener: ((currency: CurrencyCode) -> Unit)? = null
    private var popupWindow : PopupWindow? = null

    /**
     * Turns a tap on the trailing part of the view into a popup request, so the badge acts as a
     * button while the rest of the field still handles its own touches.
     */
    inner class CurrencyDropdownTouchListener(onClick: () -> Unit) : View.OnTouchListener {

        private val onClick: () -> Unit = onClick

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Only the finger-up event is checked, so a press that starts elsewhere and lifts
            // inside the zone still counts.
            if (event.action == MotionEvent.ACTION_UP) {
                val dx = event.x.toInt()
                // The zone is the last 48dp of the width, wider than the 40dp badge. For example,
                // with width 300px and 48dp = 96px, minDx is 204, so x from 204 to 300 opens the
                // popup.
                val minDx = view.width - DeviceUtils.dpToPx(view.context, 48)
                if (dx >= minDx) {
                    onClick()
                    return true
                }
            }
            // Returning false leaves every other touch to the normal EditText handling, such as
            // cursor placement and focus.
            return false
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Any change here fires the listener, even when the new value equals the old one.
     */
    var selectedCurrency = CurrencyCode.UNKNOWN
        set(value) {
            // UNKNOWN is never accepted as a choice; assigning it leaves the current value, badge
            // and listener untouched.
            if (value == CurrencyCode.UNKNOWN) {
                return
            }
            // With no allowed currencies the selection is forced to UNKNOWN. The inherited
            // currency is not updated in this branch.
            if (availableCurrencies.isEmpty()) {
                field = CurrencyCode.UNKNOWN
                updateCompoundDrawable(field)
                currencyChangedListener?.invoke(field)
                return
            }

            // A value outside the allowed list falls back to the first allowed currency instead of
            // being rejected.
            if (!availableCurrencies.contains(value)) {
                field = availableCurrencies.first()
                currency = field
                updateCompoundDrawable(field)
                currencyChangedListener?.invoke(field)
                return
            }

            field = value
            currency = field
            updateCompoundDrawable(field)
            currencyChangedListener?.invoke(field)
        }

    var availableCurrencies = listOf<CurrencyCode>()
        set(list) {
            // UNKNOWN and ANY are removed before storing, so later reads of availableCurrencies in
            // this setter see only the filtered list.
            field = list
                    .filter { it != CurrencyCode.UNKNOWN && it != CurrencyCode.ANY }
            // Keeps a still-valid selection. Otherwise it picks the first allowed currency, or
            // re-assigns the previous non-UNKNOWN one, which the selectedCurrency setter turns
            // into UNKNOWN when the list is empty. When the list is empty and nothing was
            // selected, the setter returns here, leaving the touch listener and badge as they
            // were.
            if (selectedCurrency == CurrencyCode.UNKNOWN || !availableCurrencies.contains(selectedCurrency)) {
                // If previously selected currency is not available now - use first available one
                selectedCurrency = availableCurrencies.firstOrNull()
                        ?: selectedCurrency.takeIf { it != CurrencyCode.UNKNOWN } ?: return
            }
            if (availableCurrencies.isEmpty()) {
                setOnTouchListener(null)
            } else {
                // A fresh listener is installed on every assignment, replacing any earlier one.
                setOnTouchListener(CurrencyDropdownTouchListener(this::showPopup))
            }
            updateCompoundDrawable(selectedCurrency)
        }

    private fun createCurrencyDrawable(currency: CurrencyCode): Drawable {
        // The badge text is the upper-cased string form of the currency code.
        return CurrencyBadgeDrawable(currency.toString().uppercase(Locale.getDefault()))
    }

    /**
     * The cursor is moved to the end of the text, then the selectedCurrency setter redraws the
     * badge and notifies the listener.
     */
    private fun applyCurrency(currency: CurrencyCode) {
        this.currency = currency
        val editTextLength = text?.length ?: 0
        setSelection(editTextLength)
        this.selectedCurrency = currency
        popupWindow?.dismiss()
    }

    /**
     * Builds a new popup on each call from the current availableCurrencies, one clickable label
     * per currency in list order.
     */
    private fun showPopup() {
        if (availableCurrencies.isEmpty()) {
            return
        }

        val layoutInflater = LayoutInflater.from(context)
        val popupContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        availableCurrencies.forEach { currency ->
            val label = layoutInflater
                    .inflate(LayoutRes.widget_currency_popup_menu_item, popupContainer, false)
                    as AppCompatTextView
            label.text = currency.toString().uppercase(Locale.getDefault())
            label.setOnClickListener { applyCurrency(currency) }
            popupContainer.addView(label)
        }

        // An open window is dismissed before its reference is replaced, so only one currency popup
        // is on screen at a time.
        popupWindow?.takeIf { it.isShowing }?.dismiss()

        // showAsDropDown anchors below the view's bottom-left corner. Shifting x by width minus
        // 70dp puts the popup near the end edge, and shifting y by minus height lifts it so its
        // top lines up with the view's top.
        val xOffset = width - DeviceUtils.dpToPx(context, 70)
        val yOffset = -height
        popupWindow = PopupWindow(popupContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // The popup does not interact with the input method, and outside touches dismiss it.
            // Being focusable lets the window take touches and the back key.
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            elevation = DeviceUtils.dpToPx(context, 4).toFloat()
            isTouchable = true
            isFocusable = true
            isOutsideTouchable = true
        }

        popupWindow?.let {
            PopupWindowCompat.showAsDropDown(it, this, xOffset, yOffset, Gravity.NO_GRAVITY)
        }
    }

    /**
     * Only the end slot, index 2, is replaced; the start, top and bottom drawables are kept.
     * setCompoundDrawables uses the drawable's own bounds, which CurrencyBadgeDrawable sets in its
     * init block.
     */
    private fun updateCompoundDrawable(currency: CurrencyCode) {
        val drawables = compoundDrawables
        setCompoundDrawables(
                drawables[0],
                drawables[1],
                createCurrencyDrawable(currency),
                drawables[3])
    }

    fun setOnCurrencyChangedLambda(listener: ((currency: CurrencyCode) -> Unit)?) {
        this.currencyChangedListener = listener
    }

    fun setOnPopupVisibilityListener(listener: ((visibility: Boolean) -> Unit)?) {
    }

    /**
     * Draws the currency code as white bold 12sp text centred on a black rounded rectangle with a
     * 2dp corner radius and a fixed 40x24dp size.
     */
    class CurrencyBadgeDrawable(private val text: String?) : Drawable() {
        private val backgroundPaint: Paint
        private val textPaint: Paint
        private val cornerRadius: Int

        override fun draw(canvas: Canvas) {
            val rect = bounds
            // The rectangle is drawn from the origin to the bounds' right and bottom edges, so it
            // matches the bounds only when they start at 0,0, as set in init.
            canvas.drawRoundRect(RectF(0f, 0f, rect.right.toFloat(), rect.bottom.toFloat()), cornerRadius.toFloat(), cornerRadius.toFloat(), backgroundPaint)
            val textWidth = textPaint.measureText(text)
            val x = (bounds.width() / 2).toFloat() - textWidth / 2
            // Centres the baseline vertically; ascent is negative. For example, height 48px,
            // ascent -28 and descent 7 give 24 - (-21/2) = 34.5, truncated to 34.
            val y = (bounds.height() / 2 - (textPaint.descent() + textPaint.ascent()) / 2).toInt()
            canvas.drawText(text!!, x, y.toFloat(), textPaint)
        }

        /**
         * Alpha and colour filter apply only to the background paint; the text is unaffected.
         */
        override fun setAlpha(alpha: Int) {
            backgroundPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            backgroundPaint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int {
            return PixelFormat.UNKNOWN
        }

        init {
            cornerRadius = ResourceUtils.dpToPx(2)
            backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            backgroundPaint.color = Color.BLACK
            backgroundPaint.style = Paint.Style.FILL
            textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            textPaint.color = Color.WHITE
            textPaint.textSize = ResourceUtils.spToPx(12f).toFloat()
            textPaint.style = Paint.Style.FILL
            textPaint.isFakeBoldText = true
            textPaint.textAlign = Paint.Align.LEFT
            setBounds(0, 0, ResourceUtils.dpToPx(40), ResourceUtils.dpToPx(24))
        }
    }
}
