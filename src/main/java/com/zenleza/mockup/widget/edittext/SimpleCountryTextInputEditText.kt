/*
 * A read-only field that shows the name of the selected Country. It has the country's flag on the
 * start side and a dropdown arrow on the end side. Setting country updates the text and flag, then
 * notifies changeListener.
 */
package com.zenleza.mockup.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.FlagResolver
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.widget.ColorIds
import com.zenleza.mockup.widget.DrawableResources
import com.zenleza.mockup.widget.LeftDrawableInputEditText

@SuppressLint("DefaultLocale")
class SimpleCountryTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LeftDrawableInputEditText(
        context,
        attrs,
        defStyleAttr
    ) {

    companion object {

        /**
         * Resolved once per class and shared by all instances.
         */
        private val defaultTextColor = ResourceUtils.getColor(ColorIds.text_input_edit_text_color)
    }

    /**
     * Loaded on first use, which is the updateFlagDrawable call in init.
     */
    private val pickerDrawable: Drawable by lazy {
        ResourceUtils.getDrawable(DrawableResources.widget_ic_dropdown_arrow)
    }

    var country: Country? = null
        set(value) {
            // Only a different value has any effect. Setting null stores it but leaves the text
            // and flag as they were and does not notify the listener.
            if (field != value) {
                field = value
                if (value != null) {
                    setText(value.name)
                    updateFlagDrawable()
                    // The listener runs after the text and flag are updated.
                    changeListener?.invoke(value)
                }
            }
        }

    var changeListener: ((Country) -> Unit)? = null

    private fun updateFlagDrawable() {
        // A country with no known flag gives 0 and no flag drawable. A drawable load that throws
        // also gives no flag, and the arrow is still set.
        val resId = FlagResolver.getFlagResourceId(alpha2Code) ?: 0
        val flagIcon = if (resId != 0) {
            runCatching { AppCompatResources.getDrawable(context, resId) }
                .getOrDefault(null)
        } else {
            null
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            flagIcon,
            null,
            pickerDrawable,
            null
        )
    }

    private val alpha2Code: String
        get() = country?.alpha2Code.orEmpty()

    init {
        // Фокусируемость
        setFocusableInTouchMode(false)
        // The field cannot take focus, and with TYPE_NULL input it cannot be typed into; its text
        // changes only through country.
        setFocusable(false)

        // Ввод
        inputType = InputType.TYPE_NULL

        // Если в режиме редактора (в XML) не добавляем отступ
        setTextColor(defaultTextColor)
        if (!isInEditMode) {
            compoundDrawablePadding = ResourceUtils.dpToPx(16f)
            setTextSize(16f)
        }

        // At this point country is null, so only the dropdown arrow is drawn.
        updateFlagDrawable()
    }
}
