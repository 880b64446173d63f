/*
 * Passes when the field's text fully matches at least one regex in the given list, trimmed first
 * when trimText is set.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.widget.BaseTextInputEditText
import java.util.regex.Pattern

class RegexListValidator @JvmOverloads constructor(
        regexes: List<String>,
        private val errorText: String,
        checkOnFocusLoss: Boolean = true,
        checkOnTextChange: Boolean = false,
        private val trimText: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(checkOnFocusLoss, checkOnTextChange) {

    /**
     * Each pattern is compiled once, when the validator is built, so a malformed regex throws at
     * construction and not during validation.
     */
    private val patterns: List<Pattern> = regexes.map {
        Pattern.compile(it)
    }

    override fun validate(view: BaseTextInputEditText): Boolean {
        // any over an empty list is false, so a validator built with no regexes rejects every
        // input. matches() needs the whole text to match, not just a part of it.
        return patterns.any {
            it.matcher(view.getTextValue(trimText)).matches()
        }
    }

    override fun showError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(errorText)
    }

    override fun clearError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(null)
    }
}
