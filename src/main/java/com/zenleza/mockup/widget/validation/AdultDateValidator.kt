/*
 * Checks a date-of-birth field: a missing date fails, and otherwise the count returned by
 * DateFormatter.monthsSince must reach MIN_AGE. validate gives the pass or fail result. showError
 * repeats the same checks to pick its message, either the empty-date text or the age text, so it
 * does not depend on validate having run first.
 */
package com.zenleza.mockup.widget.validation

import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.widget.DateTextInputEditText
import com.zenleza.mockup.widget.R

class AdultDateValidator @JvmOverloads constructor(
        validateOnFocusLost: Boolean = false,
        validateOnTextChange: Boolean = false
) : TextInputValidator<DateTextInputEditText>(validateOnFocusLost, validateOnTextChange) {

    private val MIN_AGE = 18

    override fun validate(view: DateTextInputEditText): Boolean {
        return if (view.date == null) {
            false
        } else {
            val months = DateFormatter.monthsSince(Preconditions.requireNotNull(view.date))
            months.toInt() >= MIN_AGE
        }
    }

    override fun showError(view: DateTextInputEditText) {
        when {
            view.date == null -> view.setErrorToInputLayout(ResourceUtils.getString(R.string.error_date_of_birth_empty))
            // A date that passes this comparison gets no message from showError.
            DateFormatter.monthsSince(Preconditions.requireNotNull(view.date)).toInt() < MIN_AGE -> {
                view.setErrorToInputLayout(ResourceUtils.getString(R.string.error_edittext_18_years_old))
            }
        }
    }

    override fun clearError(view: DateTextInputEditText) {
        view.setErrorToInputLayout(null)
    }
}
