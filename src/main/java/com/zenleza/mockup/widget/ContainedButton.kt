/*
 * Builds a rounded, clickable button from an icon followed by a text label, centered in a
 * horizontal LinearLayout. Construction reads the text, colors, icon, size, style and enabled
 * state from the ContainedButton styleable attributes, falls back to fixed defaults where an
 * attribute is absent, and writes each value through the public properties. Setting any of the
 * three colors rebuilds the whole background: a flat rounded fill while disabled, otherwise a
 * ripple over the normal color. The label and icon are created first in init because the property
 * setters write straight to them.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zenleza.mockup.core.utils.dpToPx
import com.zenleza.mockup.core.utils.getStringByResourceId
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.StyleableAttrs
import kotlin.math.roundToInt

/**
 * Styleable button composed of icon and text.
 * Override background colors, texts with android attributes.
 * Use drawableSize attr as a set icon size.
 *
 * @see R.styleable.ContainedButton
 */
class ContainedButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val label: TextView
    private val icon: ImageView

    // Each color setter rebuilds the background at once, so init builds it several times and once
    // more at the end.
    var normalColor: Int = 0
        set(value) {
            field = value
            updateBackground()
        }
    var disabledColor: Int = 0
        set(value) {
            field = value
            updateBackground()
        }
    var pressedColor: Int = 0
        set(value) {
            field = value
            updateBackground()
        }

    var drawableLeft: Drawable?
        get() = icon.drawable
        set(value) {
            // A null drawable hides the icon entirely, so the label centers alone without the
            // icon's space or margin.
            icon.visibility = if (value == null) View.GONE else View.VISIBLE
            icon.setImageDrawable(value)
        }

    // Reports the icon's layout height, or 0 before any layout params exist; the setter replaces
    // the params with a square of that many pixels plus an 8 dp gap to the label.
    var drawableSize: Int
        get() = icon.layoutParams?.height ?: 0
        set(value) {
            icon.layoutParams = LayoutParams(value, value).apply {
                setMargins(0, 0, dpToPx(ICON_MARGIN), 0)
            }
        }

    // The getter never returns null: an empty label reads as an empty string.
    var text: String?
        get() = label.text.toString()
        set(value) {
            label.text = value
        }

    var textSize: Float
        get() = label.textSize
        set(value) {
            label.textSize = value
        }

    var textStyle: Int
        get() {
            // Only the two default typefaces are recognised; any other typeface on the label makes
            // this getter throw.
            return when (label.typeface) {
                Typeface.DEFAULT -> Typeface.NORMAL
                Typeface.DEFAULT_BOLD -> Typeface.BOLD
                else -> error("Unexpected typeface")
            }
        }
        set(value) {
            // Accepts only NORMAL and BOLD and throws for anything else, so init checks the styled
            // value before assigning it.
            label.typeface = when (value) {
                Typeface.NORMAL -> Typeface.DEFAULT
                Typeface.BOLD -> Typeface.DEFAULT_BOLD
                else -> error("Unexpected textStyle")
            }
        }

    init {
        label = AppCompatTextView(context).apply {
            minHeight = dpToPx(ITEM_HEIGHT)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            layoutParams = params
        }

        icon = ImageView(context)

        gravity = Gravity.CENTER
        // Lets the view receive presses so the ripple in the background reacts; a LinearLayout is
        // not clickable by default.
        isClickable = true

        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ContainedButton)
        // Converts 12 sp to pixels, for example 24 px where the scaled density is 2, and the label
        // applies it below in pixel units so it is not scaled twice.
        val defaultTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_TEXT_SIZE_SP,
                context.resources.displayMetrics
        )
        val labelTextSize = typedArray.getDimension(StyleableAttrs.ContainedButton_android_textSize, defaultTextSize)
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)

        label.setTextColor(typedArray.getColor(StyleableAttrs.ContainedButton_android_textColor, Color.WHITE))
        label.text = typedArray.getStringByResourceId(StyleableAttrs.ContainedButton_android_text)
        // Labels are upper-cased unless the attribute turns this off.
        label.isAllCaps = typedArray.getBoolean(StyleableAttrs.ContainedButton_android_textAllCaps, true)

        normalColor = typedArray.getColor(StyleableAttrs.ContainedButton_defaultColor, ContextCompat.getColor(context, disabledColorRes))
        disabledColor = typedArray.getColor(StyleableAttrs.ContainedButton_disabledColor, ContextCompat.getColor(context, defaultColorRes))
        pressedColor = typedArray.getColor(StyleableAttrs.ContainedButton_pressedColor, ContextCompat.getColor(context, pressedColorRes))
        drawableLeft = typedArray.getDrawable(StyleableAttrs.ContainedButton_android_drawableLeft)
        this.isEnabled = typedArray.getBoolean(StyleableAttrs.ContainedButton_android_enabled, true)

        // Unsupported styles such as italic are logged and replaced by NORMAL rather than reaching
        // the throwing setter.
        val textStyle = typedArray.getInteger(StyleableAttrs.ContainedButton_android_textStyle, Typeface.NORMAL)
        if (textStyle == Typeface.NORMAL || textStyle == Typeface.BOLD) {
            this.textStyle = textStyle
        } else {
            LogDispatcher.instance.logMessage("Only \"normal\" and \"bold\" styles supported")
            this.textStyle = Typeface.NORMAL
        }

        // getDimension returns pixels, so the 16 dp fallback is converted first, and the result is
        // rounded to whole pixels for the square layout params.
        val iconSize = typedArray.getDimension(
                StyleableAttrs.ContainedButton_drawableSize,
                dpToPx(ICON_SIZE).toFloat()
        ).roundToInt()
        drawableSize = iconSize

        // Recycled after every attribute has been read; no read may follow this call.
        typedArray.recycle()

        // The icon is added first so it sits to the left of the label in this horizontal layout.
        addView(icon)
        addView(label)
        // Final rebuild once all three colors hold their styled values.
        updateBackground()
    }

    private fun updateBackground() {
        val radius = dpToPx(RADIUS)
        val disabledState = GradientDrawable().apply {
            setColor(disabledColor)
            cornerRadius = radius.toFloat()
        }
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values; the null inner arguments give a solid shape.
        val outerRadius: FloatArray = FloatArray(8) { radius.toFloat() }
        val shape = RoundRectShape(outerRadius, null, null)

        // The mask keeps the ripple inside the rounded shape.
        val mask = ShapeDrawable(shape)
        // A transparent normal color leaves the ripple with no content, so only the pressed ripple
        // shows inside the mask.
        val body = if (normalColor != Color.TRANSPARENT) {
            ShapeDrawable(shape).apply {
                paint.color = normalColor
            }
        } else {
            null
        }
        val pressedState = RippleDrawable(ColorStateList.valueOf(pressedColor), body, mask)

        // States are matched in order; the disabled entry must come first because the empty state
        // set matches every state and would otherwise always win.
        val result = StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_enabled), disabledState)
            addState(intArrayOf(), pressedState)
        }
        background = result
    }

    companion object {
        private const val ITEM_HEIGHT = 56
        private const val ICON_SIZE = 16
        private const val ICON_MARGIN = 8
        private const val DEFAULT_TEXT_SIZE_SP = 12f
        /**
         * Corner radius in dp, like the other sizes here except the text size, which is in sp.
         */
        private const val RADIUS = 5

        private val defaultColorRes = ColorRes.contained_button_disabled
        private val disabledColorRes = ColorRes.contained_button_default
        private val pressedColorRes = ColorRes.contained_button_pressed
    }
}
