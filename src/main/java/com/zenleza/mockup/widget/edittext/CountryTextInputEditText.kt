package com.zenleza.mockup.widget.edittext

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.FlagResolver
import com.zenleza.mockup.widget.DrawableResources
import com.zenleza.mockup.widget.LeftDrawableInputEditText

/**
 * The country field of the phone forms: not typed into, it shows the chosen [Country2] by name
 * with its flag in front and the picker arrow at the end; a tap (set by the screen) opens the picker.
 */
class CountryTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeftDrawableInputEditText(context, attrs, defStyleAttr) {

    var country: Country2? = null
        set(value) {
            field = value
            setText(value?.toString().orEmpty())
            updateDrawables()
        }

    private fun updateDrawables() {
        val resId = country?.let { FlagResolver.getFlagResourceId(it.alpha2Code) } ?: 0
        val flag = if (resId != 0) runCatching { AppCompatResources.getDrawable(context, resId) }.getOrNull() else null
        val arrow = runCatching { ResourceUtils.getDrawable(DrawableResources.widget_ic_dropdown_arrow) }.getOrNull()
        setCompoundDrawablesRelativeWithIntrinsicBounds(flag, null, arrow, null)
    }

    init {
        isFocusableInTouchMode = false
        isFocusable = false
        inputType = InputType.TYPE_NULL
        if (!isInEditMode) updateDrawables()
    }
}
