/*
 * Checks the field's text with CardInputValidator.validateCvc, which returns a string resource id
 * for the error, or 0 when the text is valid. validate stores that id in errorCode and showError
 * reads it, so validate must run before showError. By default the check runs when focus leaves the
 * field.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dashboard.cards.CardInputValidator
import com.zenleza.mockup.widget.BaseTextInputEditText

class ChecksumValidator @JvmOverloads constructor(
        validateOnFocusLost: Boolean = true,
        validateOnTextChange: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(validateOnFocusLost, validateOnTextChange) {

    private var errorCode: Int = 0

    override fun validate(view: BaseTextInputEditText): Boolean {
        errorCode = CardInputValidator.validateCvc(view.text.toString())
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
