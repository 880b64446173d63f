/*
 * Requires a WebMoneyEditText's text to start with the first character of its webMoneyCurrency,
 * and sets or clears the given error text on the input layout. Empty text always passes.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.widget.edittext.WebMoneyEditText

internal class WebMoneyValidator(
    private val errorText: String,
    checkOnFocusLoss: Boolean,
    checkOnTextChange: Boolean
) : TextInputValidator<WebMoneyEditText>(checkOnFocusLoss, checkOnTextChange) {

    override fun validate(view: WebMoneyEditText): Boolean {
        // If webMoneyCurrency is empty, firstOrNull gives null, which no character equals, so any
        // non-empty text fails.
        if (!view.text.isNullOrEmpty() && Preconditions.requireNotNull(view.text).first() != view.webMoneyCurrency.firstOrNull()) {
            return false
        }
        return true
    }

    override fun showError(view: WebMoneyEditText) {
        view.setErrorToInputLayout(errorText)
    }

    override fun clearError(view: WebMoneyEditText) {
        view.setErrorToInputLayout(null)
    }
}
