/*
 * Fails when a field's text is null or empty, unless its input layout exists and is hidden. It
 * sets or clears the constructor's error text on the layout.
 */
package com.zenleza.mockup.widget.validation

import android.view.View
import com.zenleza.mockup.widget.BaseTextInputEditText

class RequiredTextValidator @JvmOverloads constructor(
    private val errorText: String,
    checkOnFocusLoss: Boolean = true,
    checkOnTextChange: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(checkOnFocusLoss, checkOnTextChange) {

    override fun validate(view: BaseTextInputEditText): Boolean {
        // Only a truly empty text fails. A field holding just spaces passes.
        if (view.text.isNullOrEmpty()) {
            val textInputLayout = view.textInputLayout
            // A missing layout still counts as visible here, so the empty field fails.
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
