/*
 * Restricts typed or pasted input to ASCII characters. An InputFilter added to the existing
 * filters drops every other character from each incoming chunk and shows an error on the input
 * layout. A fully accepted chunk clears the error, and so does a focus change while the field is
 * empty.
 */
package com.zenleza.mockup.widget.edittext

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.StringResources
import java.util.regex.Pattern

class LatinEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr) {

    init {
        detachErrorWatcher()
        // Appending keeps any filters already set on the view rather than replacing them.
        filters = filters.plus(editTextFilter)
    }

    /**
     * The getter builds a new filter on each read; in the shown code it is read only once, in
     * init.
     */
    private val editTextFilter: InputFilter
        get() {
            return InputFilter { source, start, end, dest, dStart, dEnd ->
                var keepOriginal = true
                val sb = StringBuilder(end - start)
                for (i in start until end) {
                    val c = source[i]
                    if (isLatinCharacter(c)) {
                        sb.append(c)
                    } else {
                        keepOriginal = false
                    }
                }
                // if all characters are valid, return null, otherwise only return the valid ones
                if (keepOriginal) {
                    setErrorToInputLayout(null)
                    null
                } else {
                    setErrorToInputLayout(context.getString(StringResources.error_edittext_constraint_latin))
                    // Spanned input gets a SpannableString carrying spans copied from the source,
                    // so the returned text is not plain where the input was styled.
                    if (source is Spanned) {
                        val sp = SpannableString(sb)
                        TextUtils.copySpansFrom(source, start, sb.length, null, sp, 0)
                        sp
                    } else {
                        sb
                    }
                }
            }
        }

    /**
     * The class includes \x00-\x7F, so any ASCII character passes, including digits and
     * punctuation; for example 'é' is rejected and '7' is accepted.
     */
    private fun isLatinCharacter(c: Char): Boolean = Pattern.compile("^[a-zA-Z \\x00-\\x7F]+$").matcher(c.toString()).matches()


    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (text == null || text!!.isEmpty()) {
            setErrorToInputLayout(null)
        }
    }
}
