/*
 * Base for checkbox validators that re-check the box on every checked change, using the subclass's
 * validate, showError and clearError.
 */
package com.zenleza.mockup.widget.validation

import androidx.appcompat.widget.AppCompatCheckBox

abstract class CheckBoxValidator<V : AppCompatCheckBox>(
        private val required: Boolean = false
) : DefaultViewValidator<V>() {

    override fun onDetach(view: V) {
        // A required box that fails shows its error only when no error text is already set; every
        // other change clears the error.
        view.setOnCheckedChangeListener { _, _ ->
            if (required) {
                if (!validate(view)) {
                    val error = view.error
                    if (error.isNullOrEmpty()) {
                        showError(view)
                        return@setOnCheckedChangeListener
                    }
                }
            }
            clearError(view)
        }
    }
}
