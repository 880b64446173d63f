/*
 * Matches a field's text against a single compiled regex, with the constructor's error text for
 * the input layout. The check is skipped when the layout exists but is hidden. It is also skipped
 * when requireNonEmpty is set and the text is empty.
 */
package com.zenleza.mockup.widget.validation

import android.view.View
import com.zenleza.mockup.widget.BaseTextInputEditText
import java.util.regex.Pattern

class RegexValidator @JvmOverloads constructor(
        regex: String,
        private val errorText: String,
        checkOnFocusLoss: Boolean = true,
        checkOnTextChange: Boolean = true,
        private val requireNonEmpty: Boolean = false,
        private val trimText: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(checkOnFocusLoss, checkOnTextChange) {

    /**
     * The regex is compiled once per validator, so a malformed regex throws at construction.
     */
    private val pattern = Pattern.compile(regex)

    override fun validate(view: BaseTextInputEditText): Boolean {
        val content = view.getTextValue(trimText)
        val textInputLayout = view.textInputLayout
        // A layout that is present but not VISIBLE leads to the final return true without any
        // match.
        if (textInputLayout == null || textInputLayout.visibility == View.VISIBLE) {
            // For example, with requireNonEmpty true an empty field passes. With it false, "" must
            // itself match the pattern.
            if (!requireNonEmpty || content.isNotEmpty()) {
                val currentText = content
                // The match uses the same text as the emptiness check above, trimmed when trimText
                // is set.
                return pattern.matcher(currentText).matches()
            }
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
