/*
 * Checks the field with CardInputValidator.validateCardholderName, which returns a string resource
 * id for the error, or 0 when valid. validate stores that id in errorCode for showError to read,
 * so validate must run first. Null or empty text is still handed to the check, not skipped.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dashboard.cards.CardInputValidator
import com.zenleza.mockup.widget.BaseTextInputEditText

class ResultCodeValidator @JvmOverloads constructor(
        validateOnFocusLost: Boolean = false,
        validateOnTextChange: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(validateOnFocusLost, validateOnTextChange) {

    private var errorCode: Int = 0

    override fun validate(view: BaseTextInputEditText): Boolean {
        errorCode = CardInputValidator.validateCardholderName(view.text?.toString())
        return errorCode == 0
    }

    override fun showError(view: BaseTextInputEditText) {
        if (errorCode != 0) {
            view.setErrorToInputLayout(ResourceUtils.getString(errorCode))
        }
    }

    override fun clearError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(null)
    }
}
