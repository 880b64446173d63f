/*
 * Input field that gives a surrounding TextInputLayout a different left compound padding while a
 * left drawable is set; all other callers get the normal value.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.zenleza.mockup.core.utils.ResourceUtils
import com.google.android.material.textfield.TextInputLayout

open class LeftDrawableInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr) {
    /**
     * 16dp in pixels, computed once and used below API 23.
     */
    private val fallbackPaddingLeft = ResourceUtils.dpToPx(16)

    // The adjusted padding is reported only when TextInputLayout asks for it and a left drawable is set
    override fun getCompoundPaddingLeft(): Int {
        // stackTrace[3] is treated as the direct caller of this method.
        return if (compoundDrawables[0] != null && Thread.currentThread().stackTrace[3].className == TextInputLayout::class.java.name)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) paddingLeft
            else fallbackPaddingLeft
        else super.getCompoundPaddingLeft()
    }
}
