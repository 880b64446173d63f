/*
 * Checks a non-empty field with CardInputValidator.validateExpiryDate and keeps the returned
 * string resource id in errorCode, where 0 means valid. Empty text passes without calling the
 * check. showError reads errorCode, so it relies on validate having run first.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dashboard.cards.CardInputValidator
import com.zenleza.mockup.widget.BaseTextInputEditText

class NonEmptyCodeValidator @JvmOverloads constructor(
        validateOnFocusLost: Boolean = false,
        validateOnTextChange: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(validateOnFocusLost, validateOnTextChange) {

    private var errorCode: Int = 0

    override fun validate(view: BaseTextInputEditText): Boolean {
        val text = view.text?.toString() ?: ""
        // Null text becomes "", so it passes here too.
        if (text.isEmpty()) return true

        errorCode = CardInputValidator.validateExpiryDate(view.text?.toString())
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
