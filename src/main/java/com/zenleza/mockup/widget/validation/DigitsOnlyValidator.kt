/*
 * Validates a field by keeping only its digits and running the Luhn check on them, showing the
 * fixed error text on failure.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.format.CardNumberUtils
import com.zenleza.mockup.widget.BaseTextInputEditText

class DigitsOnlyValidator @JvmOverloads constructor(
        private val error: String,
        validateOnFocusLost: Boolean = false,
        validateOnTextChange: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(validateOnFocusLost, validateOnTextChange) {

    override fun validate(view: BaseTextInputEditText): Boolean {
        // Separators are dropped first, so "7992 7398 713" is checked as 79927398713, which passes
        // Luhn; null text, or text with no digits, passes.
        val value = view.text?.filter { Character.isDigit(it) }
        return value.isNullOrEmpty() || CardNumberUtils.isValidLuhn(value)
    }

    override fun showError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(error)
    }

    override fun clearError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(null)
    }
}
