/*
 * Phone number field that, on focus, seeds an empty field with a " +<calling code> " prefix and
 * then reformats every edit through libphonenumber's as-you-type formatter. The view registers
 * itself as its own focus listener, attaches the text watcher on focus gain and detaches it on
 * focus loss, and forwards each focus event to an external listener. The watcher reduces the text
 * to a plus sign and digits, reformats it, and puts the cursor back after as many digits as it
 * followed before.
 */
package com.zenleza.mockup.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.zenleza.mockup.core.utils.LocaleUtils2
import com.zenleza.mockup.core.utils.appContext
import com.zenleza.mockup.format.ClipboardHelper
import com.zenleza.mockup.format.CountryDetector
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.widget.BaseTextInputEditText
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class LightweightPhoneEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr), View.OnFocusChangeListener {
    private var lastSelStart: Int = 0
    private var lastSelEnd: Int = 0
    /**
     * Both are set only outside edit mode, so they stay uninitialized in layout previews.
     */
    private lateinit var phoneNumberTextWatcher: PhoneNumberTextWatcher
    private var externalFocusListener: View.OnFocusChangeListener? = null
    private lateinit var phoneNumberUtil: PhoneNumberUtil

    init {
        inputType = InputType.TYPE_CLASS_PHONE
        // Goes to super because this class's override only stores an external listener; the view's
        // own handler has to be the registered one.
        super.setOnFocusChangeListener(this)
        if (!this.isInEditMode) {
            phoneNumberTextWatcher = PhoneNumberTextWatcher()
            phoneNumberUtil = PhoneNumberUtil.createInstance(context)
        }
    }

    @SuppressLint("DefaultLocale")
    private fun getCallingCodeForCurrentLocale(): String {
        // Uppercasing uses Locale.ROOT so the region code does not depend on the device locale;
        // any exception from the lookup falls back to calling code 1.
        val regionCode = CountryDetector.getCountry2().alpha2Code.toUpperCase(java.util.Locale.ROOT)
        return try {
            val callingCode = phoneNumberUtil.getCountryCodeForRegion(regionCode)
            // The result is padded with a space on each side, for example " +49 " for region DE.
            String.format(" +%d ", callingCode)
        } catch (e: Exception) {
            String.format(" +%d ", 1)
        }

    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // The prefix is set before the watcher is attached, so it is not reformatted until the
            // user edits.
            if (text != null && text!!.isEmpty()) {
                setText(getCallingCodeForCurrentLocale())
            }
            addTextChangedListener(phoneNumberTextWatcher)
        } else {
            removeTextChangedListener(phoneNumberTextWatcher)

            // check if nothing besides the calling code was typed and if so, clear all text
            val ccLocale = getCallingCodeForCurrentLocale()
            // Exact match against a freshly computed prefix, so only the unchanged, space-padded
            // prefix is cleared; text rewritten by the watcher starts with "+" and no longer has
            // the leading space.
            if (text.toString() == ccLocale) {
                text!!.clear()
            }
        }
        if (externalFocusListener != null) {
            externalFocusListener!!.onFocusChange(v, this.hasFocus())
        }
    }

    @SuppressLint("DefaultLocale")
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (lastSelStart == selStart && lastSelEnd == selEnd) {
            return
        }
        lastSelStart = selStart
        lastSelEnd = selEnd

        // keep the cursor from being placed before the leading character
        if (text != null && text!!.isNotEmpty() && selStart == 0 && selEnd - selStart < 1) {
            // For a collapsed cursor at 0 the selection moves to 1; the callback this triggers has
            // selStart 1 and changes nothing further.
            this.setSelection(1, if (selEnd < 1) 1 else selEnd)
        }

    }

    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
            // Set-text replaces the whole content, which the watcher then reformats when attached;
            // without a text argument the action is reported as not handled.
            if (arguments != null && arguments.containsKey(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE)) {
                setText(arguments.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE))
                return true
            }
            return false
        }
        if (action == AccessibilityNodeInfo.ACTION_PASTE) {
            // Paste replaces the entire field with the clipboard text rather than inserting at the
            // cursor.
            setText(ClipboardHelper.getClipboardText())
            return true
        }
        return super.performAccessibilityAction(action, arguments)
    }

    /**
     * Stores the listener instead of registering it, so the view's own onFocusChange keeps
     * running; a later call replaces the earlier listener.
     */
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener) {
        externalFocusListener = listener
    }

    private inner class PhoneNumberTextWatcher : NoOpTextWatcher() {

        private var isFormatting = false
        /**
         * The formatter's region comes from LocaleUtils2.initialLocale, not from CountryDetector
         * as the prefix does, so the two can differ.
         */
        private val formatter: AsYouTypeFormatter = PhoneNumberUtil.createInstance(appContext()).getAsYouTypeFormatter(LocaleUtils2.initialLocale.country)


        @SuppressLint("DefaultLocale")
        override fun afterTextChanged(editable: Editable) {
            // editable.replace below fires this watcher again; the flag makes that nested call
            // return at once.
            if (isFormatting)
                return

            var caret = countDigitsBeforeCursor(editable)

            //avoid more characters than maxPhoneDigits
            if (caret > maxPhoneDigits)
                caret = maxPhoneDigits

            //remove all characters except digits and plus without converting them to an int
            val s = editable.toString()
            val builderCleaning = StringBuilder(editable.length)
            // A single plus sign always comes first, whatever the text held, so the formatter
            // reads the digits as an international number.
            builderCleaning.append(plusSign)
            val charactersCount = s.length
            var i = 0
            while (i < charactersCount) {

                val chararcter = s.substring(i, i + 1)
                if (DIGITS.contains(chararcter)) {
                    builderCleaning.append(chararcter)
                    if (builderCleaning.length == maxPhoneDigits + 1)
                        break
                }
                i++
            }
            val stIn = builderCleaning.toString()
            // Clearing makes each change re-enter the whole number from scratch; result keeps the
            // formatter's output after the last character.
            formatter.clear()
            //change formatting according to formatter
            var result: String? = null
            for (index in 0 until stIn.length) {
                val chr = stIn.substring(index, index + 1)
                result = formatter.inputDigit(chr[0])
            }
            isFormatting = true
            try {
                if (result == null) {
                    editable.replace(0, editable.length, stIn)
                } else {
                    editable.replace(0, editable.length, result)
                }
                val builderString = result
                // Example: text " +49 1" with the cursor at the end gives caret 3 and stIn "+491";
                // if the formatter returns "+49 1", the cursor lands at 5, right after the third
                // digit.
                val selectionIndex = findCursorIndex(builderString, caret)
                Selection.setSelection(editable, selectionIndex)
            } catch (e: Exception) {
                LogDispatcher.logMessage(e)
            }

            isFormatting = false
        }

        @SuppressLint("DefaultLocale")
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            if (isFormatting)
                return

        }

        private val CHANGE_ONE = 1
        private val CHANGE_TWO = 2
        private val CHANGE_THREE = 3
        private val CHANGE_FOUR = 4


        private val DIGITS = "0123456789"

        /**
         * Counts the total number of characters actually typed that we currently have before the cursor.
         * This value is used to derive where to place the cursor when editing has stopped.
         */
        private fun countDigitsBeforeCursor(e: Editable): Int {
            // When there is no selection this is -1, the loop never reaches the break, and every
            // digit is counted.
            val caretPos = Selection.getSelectionStart(e)
            /* grab count for cursor in EditText, caret might have changed at this point due to user's
             * delete/insert
             */
            var digitCount = 0 // metric we want to know
            if (caretPos == 0) {
                return 0
            }

            val s = e.toString()
            val charactersCount = s.length
            var currentPos = 0
            // Counts digits among the first caretPos characters; for " +49 1" with caret 4 the
            // characters ' ', '+', '4', '9' give 2.
            while (currentPos < charactersCount) {
                val currentCharacter = s.substring(currentPos, currentPos + 1)
                val isDigit = DIGITS.contains(currentCharacter)
                currentPos++
                if (isDigit) {
                    digitCount++
                }

                if (caretPos == currentPos) {
                    break
                }
            }

            return digitCount
        }

        //Counts forwards from the beginning of the phone string until we encounter the expectedDigitCount-th digit.
        private fun findCursorIndex(s: String?, expectedDigitCount: Int): Int {
            var countDigits = 0
            var currentPos = 0
            var resultPos = 0
            //no digits before the cursor: place it at the start
            if (expectedDigitCount == 0)
                return 0

            // Returns the index just after the expectedDigitCount-th digit, for example 3 for "+49
            // 1" and 2; a null string or too few digits gives 0.
            if (s != null) {
                val charactersCount = s.length
                while (currentPos < charactersCount) {
                    val currentCharacter = s.substring(currentPos, currentPos + 1)
                    val isDigit = DIGITS.contains(currentCharacter)
                    currentPos++
                    if (isDigit) {
                        countDigits++
                    }

                    if (countDigits == expectedDigitCount) {
                        resultPos = currentPos// we got to proper position
                        break
                    }// if

                }// while
            }// if

            return resultPos
        }
    }


    /**
     * Strips spaces and all other non-digits and adds one "+", so " +49 151" becomes "+49151"; an
     * empty field gives "".
     */
    val phone: String
        get() {
            val str = text.toString()
            return if (str.isEmpty()) {
                ""
            } else "+" + str.replace("\\D+".toRegex(), "")
        }

    companion object {
        private val plusSign = "+"
        private val maxPhoneDigits = 15
    }

}
