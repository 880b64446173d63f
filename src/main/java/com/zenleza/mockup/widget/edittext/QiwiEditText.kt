/*
 * A wallet number field. An input filter rejects any edit whose result is not an optional "+"
 * followed by one or more digits. A watcher puts back the "+" prefix if it goes missing.
 * walletNumber returns the digits alone.
 */
package com.zenleza.mockup.widget.edittext

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.widget.BaseTextInputEditText

class QiwiEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr) {

    private inner class QiwiInputFilter : InputFilter {

        override fun filter(source: CharSequence, start: Int, end: Int, dst: Spanned, dstart: Int, dend: Int): CharSequence? {
            val checkedText = StringBuilder(dst).apply {
                replace(dstart, dend, source.subSequence(start, end).toString())
            }.toString()

            // Returning null accepts the edit, and "" drops the inserted text. For example, typing
            // "a" into "+79" builds "+79a", which fails the match and is dropped. For a deletion
            // the source range is already empty, so returning "" still lets it through.
            return if (checkedText.matches(walletNumberRegex)) {
                null
            } else {
                ""
            }
        }
    }

    private inner class PrefixTextWatcher : NoOpTextWatcher() {
        private var updating = false

        override fun afterTextChanged(editable: Editable) {
            if (updating) return

            val currentText = editable.toString()
            // setText runs inside this callback, so the updating flag makes the nested call return
            // at once. The caret then moves to the end. For example, "79" becomes "+79".
            if (!currentText.startsWith(prefix)) {
                val newText = prefix + currentText
                updating = true
                setText(newText)
                updating = false
                setSelection(length())
            }
        }
    }

    private val nonDigitRegex = """\D+""".toRegex()
    private val walletNumberRegex = """\+?\d+""".toRegex()
    private val prefix = "+"

    val walletNumber: String
        get() = text.toString().replace(nonDigitRegex, "")

    init {
        filters += QiwiInputFilter()
        addTextChangedListener(PrefixTextWatcher())
    }

}
