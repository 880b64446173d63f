/*
 * Validates a PhoneFixedCodeEditText's phone and sets or clears the constructor's error text on
 * its input layout. With requireVisible set, a view that is not visible passes whatever its phone.
 */
package com.zenleza.mockup.widget.validation

import android.view.View
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.widget.edittext.PhoneFixedCodeEditText

class PhoneFixedCodeValidator @JvmOverloads constructor(
        private val errorText: String,
        checkOnFocusLoss: Boolean = false,
        checkOnTextChange: Boolean = false,
        private val requireVisible: Boolean = true
) : TextInputValidator<PhoneFixedCodeEditText>(checkOnFocusLoss, checkOnTextChange) {

    override fun validate(view: PhoneFixedCodeEditText): Boolean {
        // For example, with requireVisible false, a hidden view with an invalid phone fails. With
        // the default true, the same view passes.
        return PhoneValidator.isValidPhone(view.phone) || (requireVisible && view.visibility != View.VISIBLE)
    }

    override fun showError(view: PhoneFixedCodeEditText) {
        view.setErrorToInputLayout(errorText)
    }

    override fun clearError(view: PhoneFixedCodeEditText) {
        view.setErrorToInputLayout(null)
    }
}
