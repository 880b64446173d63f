/*
 * Fails a field whose length exceeds maxLength, measured either on the text as typed or on what
 * lengthFunction returns for it.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.widget.BaseTextInputEditText

class MaxLengthValidator @JvmOverloads constructor(
        private val maxLength: Int,
        private val error: String,
        private val lengthFunction: ((text: String) -> String)? = null,
        validateOnFocusLost: Boolean = true,
        validateOnTextChange: Boolean = true,
        private val skipEmpty: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(validateOnFocusLost, validateOnTextChange) {

    override fun validate(view: BaseTextInputEditText): Boolean {
        // With skipEmpty set, empty text passes before any length is measured.
        if (skipEmpty && view.text?.isEmpty() == true) return true

        val stripedText = lengthFunction?.invoke(view.text.toString())
        // lengthFunction lets formatting be ignored: if it strips spaces, "1234 5678" counts as 8
        // characters and passes maxLength 8. Without lengthFunction, null text counts as 0.
        val length = stripedText?.length ?: view.text?.length ?: 0
        return length <= maxLength
    }

    override fun showError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(error)
    }

    override fun clearError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(null)
    }
}
