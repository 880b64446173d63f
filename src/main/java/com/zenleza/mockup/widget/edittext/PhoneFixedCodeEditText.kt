/*
 * A phone input that keeps a country calling code at the start and reformats the digits after it
 * on every change, using the libphonenumber as-you-type formatter for a chosen country. Typing is
 * formatted only after setCountryAndCallingCode has been called. That call stores the code, swaps
 * in a new watcher for the country, and shows a gray mask hint view in the parent FrameLayout
 * after the code. It then rewrites the text with the new code. The watcher rebuilds the whole text
 * and puts the caret back by counting digits. onSelectionChanged keeps a collapsed caret out of
 * the code.
 */
package com.zenleza.mockup.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.core.utils.LocaleUtils2
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.ClipboardHelper
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ColorIds
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class PhoneFixedCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseTextInputEditText(
        context,
        attrs,
        defStyleAttr
    ) {

    private inner class PhoneNumberTextWatcher(countryAlpha2Code: String) : NoOpTextWatcher() {

        private val formatter = phoneNumberUtil.getAsYouTypeFormatter(countryAlpha2Code)
        private var updating = false

        @SuppressLint("DefaultLocale")
        override fun afterTextChanged(editable: Editable) {
            if (updating) {
                return
            }

            // The caret is placed back after the same number of digits it followed before
            // formatting, capped at 15. For example, a caret after 7 digits lands after the 7th
            // digit of the formatted text.
            val digitsBeforeCursor = countDigitsBeforeCursor(editable)
            val maxDigits = if (digitsBeforeCursor > 15) 15 else digitsBeforeCursor
            val currentText = editable.toString()

            val buffer = StringBuilder(editable.length)
            buffer.append(callingCode)
            // The first callingCode.length characters are assumed to be the code and are skipped,
            // so digits typed inside that zone are dropped. The cap of 16 counts the code
            // characters as well as the digits.
            for (i in callingCode.length until currentText.length) {
                val c = currentText[i]
                if (c.isDigit()) {
                    buffer.append(c)
                    if (buffer.length == 16) {
                        break
                    }
                }
            }

            val phoneNumberString = buffer.toString()
            var formatted: String? = null

            // The formatter keeps state, so it is cleared and fed the whole buffer again each
            // time. formatted keeps only the last result and stays null only when the buffer is
            // empty.
            formatter.clear()
            for (c in phoneNumberString) {
                formatted = formatter.inputDigit(c)
            }

            updating = true
            try {
                if (formatted == null) {
                    //if failed to format current input to maks just show the same input
                    editable.replace(0, editable.length, phoneNumberString)
                } else if (editable.length < formatted.length) {
                    editable.clear()
                    editable.append(formatted)
                    Selection.setSelection(editable, formatted.length)
                    updating = false
                    return
                } else {
                    //simply put formatted phone as text
                    editable.replace(0, editable.length, formatted)
                }

                // Move the text cursor to the end of currently updated symbol
                val index = indexAfterDigits(formatted, maxDigits)
                Selection.setSelection(editable, index)
            } catch (e: Exception) {
                // Exceptions from replace or setSelection are logged and swallowed, and the flag
                // is still cleared below.
                LogDispatcher.logMessage(e)
            }
            updating = false
        }

        /**
         * Возвращает индекс после [digits] цифр в строке [formatted]
         */
        private fun indexAfterDigits(formatted: String?, digits: Int): Int {
            if (formatted == null) {
                return 0
            }
            // A zero count puts the caret at index 0, before the calling code.
            if (digits == 0) {
                return 0
            }

            var length = 0
            var counter = 0
            for (i in formatted.indices) {
                if (formatted[i].isDigit()) {
                    counter++
                }
                if (counter == digits) {
                    length = i + 1
                    break
                }
            }
            // Example: formatted "+7 912" with digits 3 counts 7, 9 and 1 at indices 1, 3 and 4,
            // so it returns 5. If the text has fewer digits than asked for, it returns 0.
            return length
        }

        /**
         * Берет [Editable] и считает сколько цифр находится перед курсором
         */
        private fun countDigitsBeforeCursor(editable: Editable): Int {
            // Example: "+7 91|2" with the caret at 5 counts 7, 9 and 1 and returns 3. With no
            // selection the start is -1, the break never matches, and every digit is counted.
            if (Selection.getSelectionStart(editable) == 0) {
                return 0
            }
            var counter = 0
            val charSequence = editable.toString()
            for (i in charSequence.indices) {
                val currentChar = charSequence[i]
                if (currentChar.isDigit()) {
                    counter++
                }
                if (Selection.getSelectionStart(editable) == i + 1) {
                    break
                }
            }
            return counter
        }

        @SuppressLint("DefaultLocale")
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            super.onTextChanged(
                s,
                start,
                before,
                count
            )
            // The mask hint is shown only while phone equals the stored calling code exactly. It
            // hides once any other digit is in the text.
            callingCodeView.visibility =
                if (phone == callingCode) View.VISIBLE else View.GONE
        }
    }

    private val phoneNumberUtil = PhoneNumberUtil.createInstance(ResourceUtils.appContext)

    /**
     * The watcher currently attached. It is replaced on each country change so that only one
     * formatter acts on the text.
     */
    private var phoneTextWatcher: PhoneNumberTextWatcher? = null

    /**
     * The last selection range seen. It lets repeated callbacks with the same range return early,
     * including the one fired by the setSelection call below.
     */
    private var lastSelectionStart = 0
    private var lastSelectionEnd = 0
    /**
     * The code that was set before the latest setCallingCode call. applyCallingCode uses it to
     * strip the old code from phone, and it stays empty until the second call.
     */
    private var previousCallingCode = ""
    private var callingCode = ""

    /**
     * The view is created here but added to the parent only in setCountryAndCallingCode.
     */
    private val callingCodeView = buildCountryCallingCodeTextView(context)

    /**
     * Returns "+" plus every digit in the text, so "+7 912-34" gives "+791234". Empty text gives
     * "", and text with no digits gives "+".
     */
    val phone: String
        get() {
            val number = text.toString()
            if (number.isEmpty()) {
                return ""
            }
            return ("+" + number.replace("\\D+".toRegex(), ""))
        }

    /**
     * Builds the mask hint: 16sp text, centered vertically inside a FrameLayout, in gray. Its left
     * padding is set per country later.
     */
    private fun buildCountryCallingCodeTextView(context: Context): TextView {
        val textView = TextView(context).apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                16f
            )
            setLineSpacing(
                ResourceUtils.spToPx(2f)
                    .toFloat(),
                1f
            )
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
                .apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
            setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorIds.gray_c6c4dc
                )
            )
        }

        return textView
    }

    private fun setCallingCode(callingCode: String) {
        previousCallingCode = this.callingCode
        this.callingCode = callingCode
    }

    /**
     * On the first call the text becomes the code alone. Later calls keep the digits that followed
     * the old code: previous "+7", new "+380" and phone "+7912" give "+380912". If phone does not
     * contain the old code, substringAfter returns the whole phone, which is then appended.
     */
    private fun applyCallingCode() {
        if (previousCallingCode.isEmpty()) {
            setText(callingCode)
        } else {
            setText(callingCode + phone.substringAfter(previousCallingCode))
        }
    }

    /**
     * The old watcher is removed before the new one is added. applyCallingCode runs last so that
     * its setText is formatted by the new watcher. The parent must be a FrameLayout, or the cast
     * below fails.
     */
    fun setCountryAndCallingCode(countryAlpha2Code: String, callingCode: String) {
        setCallingCode(callingCode)
        phoneTextWatcher?.let {
            removeTextChangedListener(it)
        }
        val newPhoneTextWatcher = PhoneNumberTextWatcher(countryAlpha2Code)
        phoneTextWatcher = newPhoneTextWatcher

        val languageCode = countryAlpha2Code.toUpperCase(LocaleUtils2.currentLocale)
        val phoneExample = phoneNumberUtil.getExampleNumber(languageCode)
        var professionType = PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
        val stringWithCallingCode = phoneNumberUtil.format(phoneExample, professionType)
        // The mask is built from the country's example number in international format. The calling
        // code is removed, each digit becomes 0, and the result is trimmed. For example, "+7 912
        // 345-67-89" with code "+7" becomes "000 000-00-00".
        val phoneMask = stringWithCallingCode
            .replace(callingCode, "")
            .replace("\\d".toRegex(), "0")
            .trim()

        val fontSize = callingCodeView.textSize
        val paint = TextPaint().apply {
            textSize = fontSize
        }
        val width = paint.measureText(callingCode)
        // The mask starts after the code's measured width at the hint text size plus 18dp, so it
        // lines up to the right of the typed code.
        val padding = ResourceUtils.dpToPx(18) + width.toInt()
        callingCodeView.setPadding(padding, 0, 0, 0)
        callingCodeView.text = phoneMask

        val parent = parent as FrameLayout
        val index = parent.indexOfChild(callingCodeView)
        // The hint is added only once; later country changes reuse it.
        if (index == -1) {
            parent.addView(callingCodeView)
        }

        addTextChangedListener(newPhoneTextWatcher)

        applyCallingCode()
    }

    @SuppressLint("DefaultLocale")
    override fun onSelectionChanged(
        selStart: Int,
        selEnd: Int
    ) {
        if (lastSelectionStart == selStart && lastSelectionEnd == selEnd) {
            return
        }

        lastSelectionStart = selStart
        lastSelectionEnd = selEnd
        val editableText = text
        // A caret placed inside the calling code is moved to its end. This applies only when
        // the text holds the whole code.
        if (editableText != null && editableText.isNotEmpty() && selStart <= callingCode.length) {
            val countryCodeLength = callingCode.length
            // Only a collapsed caret is moved; a range selection that starts inside the code is
            // left alone. The length checks skip the move when the text is shorter than the code.
            if (selStart == selEnd) {
                var selectionEnd = selEnd
                if (selectionEnd < countryCodeLength) {
                    selectionEnd = countryCodeLength
                }

                if (countryCodeLength <= length() && selectionEnd <= length()) {
                    setSelection(countryCodeLength, selectionEnd)
                }
            }
        }
    }

    override fun performAccessibilityAction(
        action: Int,
        arguments: Bundle?
    ): Boolean {
        // Text set and paste via accessibility actions are handled here
        if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
            // ACTION_SET_TEXT without the text argument returns false and changes nothing. The
            // text set otherwise goes through setText, so the watcher reformats it.
            if (!(arguments != null && arguments.containsKey(
                    AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE
                ))
            ) {
                return false
            }
            setText(
                arguments.getCharSequence(
                    AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE
                )
            )
            return true
        }

        if (action == AccessibilityNodeInfo.ACTION_PASTE) {
            // Paste replaces the whole text with the clipboard contents instead of inserting at
            // the caret.
            setText(ClipboardHelper.getClipboardText())
            return true
        }
        return super.performAccessibilityAction(
            action,
            arguments
        )
    }

    init {
        inputType = InputType.TYPE_CLASS_PHONE
    }
}
