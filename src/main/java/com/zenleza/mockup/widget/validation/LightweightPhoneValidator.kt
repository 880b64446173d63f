/*
 * Checks a LightweightPhoneEditText's phone with PhoneValidator.isValidPhone and writes the
 * constructor's error text to its input layout. An invalid phone fails only when the layout is
 * missing or visible.
 */
package com.zenleza.mockup.widget.validation

import android.view.View
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.widget.edittext.LightweightPhoneEditText

class LightweightPhoneValidator @JvmOverloads constructor(
    private val errorText: String,
    checkOnFocusLoss: Boolean = false,
    checkOnTextChange: Boolean = false
) : TextInputValidator<LightweightPhoneEditText>(checkOnFocusLoss, checkOnTextChange) {

    override fun validate(view: LightweightPhoneEditText): Boolean {
        val isValid = PhoneValidator.isValidPhone(view.phone)
        if (!isValid) {
            val textInputLayout = view.textInputLayout
            // With a layout that exists but is not VISIBLE, an invalid phone is still reported as
            // valid.
            if (textInputLayout == null || textInputLayout.visibility == View.VISIBLE) return false
        }
        return true
    }

    override fun showError(view: LightweightPhoneEditText) {
        view.setErrorToInputLayout(errorText)
    }

    override fun clearError(view: LightweightPhoneEditText) {
        view.setErrorToInputLayout(null)
    }
}
