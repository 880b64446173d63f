package com.zenleza.mockup.widget.edittext

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.StringResources

/**
 * An address field (region, city, post code, address line) that follows the chosen country:
 * outside Russia only Latin (ASCII) characters may be typed; anything else is dropped and the
 * field shows the Latin-only error, which [hasError] then reports until accepted text is typed.
 */
class CountryEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr) {

    private var latinOnly = false
    private var shownError: CharSequence? = null

    private val latinFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = (start until end).map { source[it] }.filter { it.code < 0x80 }
        if (!latinOnly || kept.size == end - start) {
            shownError = null
            setErrorToInputLayout(null)
            null
        } else {
            shownError = context.getString(StringResources.error_edittext_constraint_latin)
            setErrorToInputLayout(shownError)
            kept.joinToString("")
        }
    }

    init {
        detachErrorWatcher()
        filters = filters.plus(latinFilter)
    }

    fun setCountry(country: Country2) {
        latinOnly = country != Country2.CountryRU
    }

    /** True while the Latin-only error is shown. */
    fun hasError(): Boolean = shownError != null
}
