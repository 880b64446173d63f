/*
 * An icon-and-label row that starts disabled and changes its look with the enabled state. When
 * enabled, the icon is tinted royal blue and the label is royal blue and bold. When disabled, the
 * icon is light gray and the label is trout-colored in normal weight. The label text comes from
 * the view's `android:text` attribute. setEnabled calls refreshState only on a real change, and
 * refreshState pushes the state into both child views.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.zenleza.mockup.core.utils.dpToPx
import com.zenleza.mockup.core.utils.getStringByResourceId

class PasswordPropertyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Created on first use; in init, the isEnabled assignment below reaches refreshState through
     * the setEnabled override and creates both views before addView.
     */
    private val iconView: ImageView by lazy {
        createIconView()
    }

    private val labelView: TextView by lazy {
        createTextView(attrs)
    }

    init {
        isEnabled = false
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        addView(iconView)
        addView(labelView)

        // Called again so the children match even if the earlier setEnabled call changed nothing.
        refreshState()
    }

    private fun refreshState() {
        iconView.isEnabled = isEnabled
        labelView.isEnabled = isEnabled
        labelView.typeface = if (isEnabled) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private fun createTextView(attrs: AttributeSet?): TextView {
        return TextView(context).apply {
            // The typed array is read for the text and recycled once the label is configured.
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.PasswordPropertyView)

            text = typedArray.getStringByResourceId(StyleableIds.PasswordPropertyView_android_text)
            textSize = 12f
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = 8.dpToPx
            }

            // State lists match the first fitting entry, so enabled text gets royal blue and
            // disabled text gets trout.
            setTextColor(ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ), intArrayOf(
                ContextCompat.getColor(context, ColorIds.royal_blue),
                ContextCompat.getColor(context, ColorIds.trout)
            )))
            typedArray.recycle()
        }
    }

    private fun createIconView(): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(24.dpToPx, 24.dpToPx)
            // Both drawables come from the same resource, and each is mutated before tinting so
            // the two tints don't share state.
            val enabledIconDrawable = VectorDrawableCompat.create(resources, DrawableResources.widget_ic_password_property, null)?.also {
                it.mutate()
                it.setTint(ContextCompat.getColor(context, ColorIds.royal_blue))
            }
            val disabledIconDrawable = AppCompatResources.getDrawable(context, DrawableResources.widget_ic_password_property)?.also {
                it.mutate()
                it.setTint(ContextCompat.getColor(context, ColorIds.gray_c6c4dc))
            }
            val drawable = StateListDrawable()
            // The disabled entry must come first, because the empty state set matches every state
            // and would hide any entry added after it.
            drawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledIconDrawable)
            drawable.addState(IntArray(0), enabledIconDrawable)
            setImageDrawable(drawable)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Computed before the super call, since afterwards isEnabled already equals `enabled`.
        val changed = enabled != isEnabled
        super.setEnabled(enabled)
        if (changed) {
            refreshState()
        }
    }
}
