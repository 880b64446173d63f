/*
 * Passes while the field's input layout shows no error. It adds no error text of its own.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.widget.BaseTextInputEditText

class NoErrorValidator @JvmOverloads constructor(
    checkOnFocusLoss: Boolean = false,
    checkOnTextChange: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(checkOnFocusLoss, checkOnTextChange) {

    override fun validate(view: BaseTextInputEditText): Boolean {
        // With no layout, the safe call yields null, so the comparison is true and the field
        // counts as valid.
        return view.textInputLayout?.error == null
    }
}
