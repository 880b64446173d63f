/*
 * A TextInputLayout that turns off error and helper state before setting new text. It also reads
 * its hint from the android:hint XML attribute when inflated.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.util.AttributeSet
import com.zenleza.mockup.core.utils.getStringByResourceId
import com.google.android.material.textfield.TextInputLayout

open class BaseTextInputLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, if (defStyleAttr == 0) R.attr.textInputStyle else defStyleAttr) {

    override fun setError(errorText: CharSequence?) {
        // Resetting first means a null or empty value leaves no enabled error state behind.
        isErrorEnabled = false
        super.setError(errorText)
    }

    override fun setHelperText(helperText: CharSequence?) {
        isHelperTextEnabled = false
        super.setHelperText(helperText)
    }

    init {
        // Index 0 refers to android:hint, the array's only entry. The TypedArray is recycled
        // straight after the read.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint)).apply {
            hint = getStringByResourceId(0)
            recycle()
        }
    }
}
