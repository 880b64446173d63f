/*
 * Fails a field shorter than minLength, measured either on the raw text or on what lengthFunction
 * returns for it. requireVisible chooses whether the input layout's state can excuse a short
 * value.
 */
package com.zenleza.mockup.widget.validation

import android.view.View
import com.zenleza.mockup.widget.BaseTextInputEditText

class MinLengthValidator @JvmOverloads constructor(
        private val minLength: Int,
        private val error: String,
        private val lengthFunction: ((text: String) -> String)? = null,
        validateOnFocusLost: Boolean = true,
        validateOnTextChange: Boolean = true,
        private val requireVisible: Boolean = true,
        private val skipEmpty: Boolean = false
) : TextInputValidator<BaseTextInputEditText>(validateOnFocusLost, validateOnTextChange) {

    override fun validate(view: BaseTextInputEditText): Boolean {
        if (skipEmpty && view.text?.isEmpty() == true) return true

        val stripedText = lengthFunction?.invoke(view.text.toString())
        // With minLength 4, "123" gives length 3 and takes the short branch. Null text counts as
        // 0, so it is short too unless minLength is 0 or below.
        val length = stripedText?.length ?: view.text?.length ?: 0
        if (length < minLength) {
            // With requireVisible false, a short value fails whatever the layout state.
            if (!requireVisible) {
                return false
            }
            // A too short value is accepted only while its input layout is hidden
            val layout = view.textInputLayout
            // A missing input layout counts as visible, so the value fails.
            return layout != null && layout.visibility != View.VISIBLE
        }
        return true
    }

    override fun showError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(error)
    }

    override fun clearError(view: BaseTextInputEditText) {
        view.setErrorToInputLayout(null)
    }
}
