/*
 * Shows a linked account in a read-only, non-focusable field, with the account's icon at the start
 * and a dropdown arrow at the end. Setting linkedAccount redraws both the text and the icons,
 * taking the start icon from linkedAccountIcon. Only the linkedAccount setter redraws, so set
 * linkedAccountIcon before linkedAccount.
 */
package com.zenleza.mockup.transfer.common.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.drawable.ColorResources
import com.zenleza.mockup.drawable.DrawableIds as CommonDrawableIds
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.widget.LeftDrawableInputEditText

/**
 * Non-editable field showing the selected linked account, its icon and a dropdown arrow.
 */
class LinkedAccountDropdownEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeftDrawableInputEditText(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Resolved once, when the class is first used, and shared by every instance.
         */
        private val defaultTextColor = ResourceUtils.getColor(
            ColorResources.text_input_edit_text_color
        )
    }

    /**
     * Drawable resource id for the start icon; null shows no start icon. Changing it alone does
     * not redraw the field.
     */
    var linkedAccountIcon: Int? = null

    var linkedAccount: LinkedAccount? = null
        set(value) {
            field = value
            refreshDisplay()
        }

    /**
     * Loaded on the first redraw and reused for every later one.
     */
    private val pickerDrawable by lazy {
        ResourceUtils.getDrawable(CommonDrawableIds.ic_dropdown_arrow)
    }

    init {
        isFocusableInTouchMode = false
        isFocusable = false
        inputType = InputType.TYPE_NULL
        setTextColor(defaultTextColor)

        // Skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode) {
            compoundDrawablePadding = ResourceUtils.dpToPx(16f)
            textSize = 16f
        }
    }

    private fun refreshDisplay() {
        val drawableId = linkedAccountIcon
        val icon = drawableId?.let { AppCompatResources.getDrawable(context, it) }
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, pickerDrawable, null)
        setText(linkedAccount?.displayName)
    }
}
