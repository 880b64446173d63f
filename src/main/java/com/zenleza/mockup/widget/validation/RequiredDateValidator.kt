/*
 * Requires a LocalizedDateTextInputEditText to hold a date. On failure it shows a shared "empty"
 * string resource and not a caller-supplied text.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.widget.LocalizedDateTextInputEditText
import com.zenleza.mockup.widget.StringResources

class RequiredDateValidator @JvmOverloads constructor(
    checkOnFocusLoss: Boolean = false,
    checkOnTextChange: Boolean = false
) : TextInputValidator<LocalizedDateTextInputEditText>(checkOnFocusLoss, checkOnTextChange) {

    /**
     * Only the parsed date counts: text that produced no date fails.
     */
    override fun validate(view: LocalizedDateTextInputEditText) = view.date != null

    override fun showError(view: LocalizedDateTextInputEditText) {
        // An error already on the layout is kept, so a more specific message set elsewhere is not
        // overwritten.
        if (view.textInputLayout?.error == null) {
            view.textInputLayout?.error = getString(StringResources.error_edittext_common_empty)
        }
    }

    override fun clearError(view: LocalizedDateTextInputEditText) {
        view.setErrorToInputLayout(null)
    }
}
