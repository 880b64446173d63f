/*
 * Checks a BaseTextInputEditText's text with PhoneValidator.isValidFormat and puts the
 * constructor's error text on its input layout. A failed check counts only when the layout is
 * missing or visible, so a hidden field never blocks.
 */
package com.zenleza.mockup.widget.validation

import android.view.View
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.widget.BaseTextInputEditText

class ContentValidator @JvmOverloads constructor(
    private val errorText: String,
    checkOnFocusLoss: Boolean = false,
    checkOnTextChange: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(checkOnFocusLoss, checkOnTextChange) {

    override fun validate(view: BaseTextInputEditText): Boolean {
        val content = view.text
        // A null Editable becomes a null string here, and isValidFormat receives that null as is.
        val isValid = PhoneValidator.isValidFormat(content?.toString())
        if (!isValid) {
            val textInputLayout = view.textInputLayout
            // With a layout that is present but INVISIBLE or GONE, invalid text still falls
            // through to true.
            if (textInputLayout == null || textInputLayout.visibility == View.VISIBLE) return false
        }
        return true
    }

    override fun showError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(errorText)
    }

    override fun clearError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(null)
    }
}
