/*
 * Checks the field's text, optionally trimmed, with PhoneValidator.EmailValidation and shows the
 * fixed error string when it fails. The layout state of the field can still let a failing value
 * pass.
 */
package com.zenleza.mockup.widget.validation

import android.view.View
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.widget.BaseTextInputEditText

class FieldValueValidator @JvmOverloads constructor(
        private val error: String,
        validateOnFocusLost: Boolean = false,
        validateOnTextChange: Boolean = false,
        private val trimValue: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(validateOnFocusLost, validateOnTextChange) {

    override fun validate(view: BaseTextInputEditText): Boolean {
        // With trimValue set, surrounding whitespace is removed through getTextValue before the
        // check.
        val phoneNumber = view.getTextValue(trimValue)
        val isValid = PhoneValidator.EmailValidation.isValid(phoneNumber)
        if (!isValid) {
            // An invalid value is accepted only while its input layout is hidden
            val inputLayout = view.textInputLayout
            // A missing input layout counts as visible, so the value fails.
            return inputLayout != null && inputLayout.visibility != View.VISIBLE
        }
        return true
    }

    override fun showError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(error)
    }

    override fun clearError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(null)
    }
}
