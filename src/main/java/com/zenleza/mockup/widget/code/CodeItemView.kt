/*
 * Draws one digit cell of a code entry as a centred text box with a rounded outline whose colour
 * follows the view's drawable state. When setError turns the flag on, onCreateDrawableState adds a
 * custom error state, and the StateListDrawable built at construction maps error, selected and
 * default to red, blue and neutral strokes.
 */
package com.zenleza.mockup.widget.code

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.resources4.Attrs
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.ViewIds

class CodeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextView(context, attrs, defStyle) {

    /**
     * Read by onCreateDrawableState; change it only through setError so that the drawable state is
     * rebuilt.
     */
    private var isError = false

    init {
        id = ViewIds.code_item_view
        textSize = 24f
        background = createStateDrawable()
        gravity = Gravity.CENTER
        // The cell keeps no saved state of its own; its text is refilled by the containing
        // CodeView.
        isSaveEnabled = false
    }

    private fun createStateDrawable(): Drawable {
        val stateListDrawable = StateListDrawable()
        stateListDrawable.setExitFadeDuration(150)
        stateListDrawable.setEnterFadeDuration(100)
        // States are matched in the order they are added and the first match wins, so error
        // outranks selected, and the empty set, added last, is the fallback.
        stateListDrawable.addState(
            intArrayOf(Attrs.state_error),
            createStrokeDrawable(ContextCompat.getColor(context, ColorRes.accent_red))
        )
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), createStrokeDrawable(Color.BLUE))
        stateListDrawable.addState(
            intArrayOf(),
            createStrokeDrawable(ContextCompat.getColor(context, ColorRes.unselected_indicator))
        )
        return stateListDrawable
    }

    private fun createStrokeDrawable(strokeColor: Int): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = ResourceUtils.dpToPx(4).toFloat()
        drawable.setStroke(ResourceUtils.dpToPx(2), strokeColor)
        return drawable
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState: IntArray
        if (!isError) {
            drawableState = super.onCreateDrawableState(extraSpace)
        } else {
            // Requests one extra slot so that mergeDrawableStates has room to write the error
            // state.
            drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, ERROR_STATE_SET)
        }

        return drawableState
    }

    fun setError(error: Boolean) {
        isError = error
        // Makes onCreateDrawableState run again so the outline switches at once.
        refreshDrawableState()
    }

    companion object {
        private val ERROR_STATE_SET: IntArray = intArrayOf(Attrs.state_error)
    }
}
