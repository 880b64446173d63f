/*
 * Fails when PhoneValidator.isBlank holds for the field's text, and sets or clears the
 * constructor's error text on the input layout.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.widget.BaseTextInputEditText

class NotBlankValidator @JvmOverloads constructor(
    private val errorText: String,
    checkOnFocusLoss: Boolean = false,
    checkOnTextChange: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(checkOnFocusLoss, checkOnTextChange) {

    /**
     * Null text is turned into an empty string before the check, so isBlank never receives null
     * here.
     */
    override fun validate(view: BaseTextInputEditText) = !PhoneValidator.isBlank(view.text?.toString() ?: "")

    override fun showError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(errorText)
    }

    override fun clearError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(null)
    }
}
