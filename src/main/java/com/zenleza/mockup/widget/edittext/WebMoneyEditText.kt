/*
 * Keeps a wallet-number field as an optional currency letter followed by at most twelve digits. An
 * input filter rejects any edit that breaks that form, and a text watcher puts the current
 * currency's letter in front of bare digits. A context-menu paste sets a counter and, through the
 * filter, a pending letter, which the watcher then reads. The currency property drives the focused
 * hint and the error on the input layout.
 */
package com.zenleza.mockup.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.StringResources

internal class WebMoneyEditText @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseTextInputEditText(context, attrs, defStyleAttr) {

    init {
        // Appending keeps any filters already set; a rejected edit leaves the text unchanged.
        filters = filters + WalletNumberFilter()
        addTextChangedListener(CurrencyPrefixWatcher())
        setOnFocusChangeListener { v, hasFocus ->
            v.post {
                v?.let {
                    // The post defers the hint update until the focus change has been handled.
                    applyHint(it as TextView, hasFocus)
                }
            }
        }
    }

    /**
     * Called at the end of every watcher pass that is not skipped by the paste counter.
     */
    private var valueChangedListener: (() -> Unit)? = null

    /**
     * Counts the text changes a paste will cause: 1 for the insert alone, 2 when the field is
     * cleared first.
     */
    private var suppressCount = 0

    /**
     * The null character means no letter is pending.
     */
    private var pendingPrefix: Char = '\u0000'

    private val currencyPrefixes = charArrayOf('Z', 'E')

    var currency: CurrencyCode = CurrencyCode.USD
        @SuppressLint("SetTextI18n")
        set(value) {
            field = value
            if (text.isNullOrEmpty()) {
                applyHint(this, hasFocus())
            } else {
                // For any currency other than USD or EUR the letter is empty, firstOrNull is null,
                // and the error is always shown.
                if (webMoneyCurrency.firstOrNull() == text.toString().first()) {
                    setErrorToInputLayout(null)
                } else {
                    setErrorToInputLayout(ResourceUtils.getString(StringResources.error_edittext_transfer_to_webmoney_wallet_webmoney_incorrect))
                }
            }
        }

    val webMoneyCurrency: String
        get() = when (currency) {
            CurrencyCode.USD -> "Z"
            CurrencyCode.EUR -> "E"
            else -> ""
        }

    /**
     * The getter drops every non-digit, so "Z123" reads as "123".
     */
    var walletNumber: String?
        get() = text.toString().replace("\\D+".toRegex(), "")
        set(value) {
            if (value.isNullOrEmpty()) {
                setText("")
                return
            }
            var number: String = value
            // A leading currency letter selects the currency, otherwise the current one is prepended
            when (value.first()) {
                'E' -> currency = CurrencyCode.EUR
                'Z' -> currency = CurrencyCode.USD
                else -> number = webMoneyCurrency + value
            }
            // For example, "E42" switches to EUR and shows "E42", while "42" under USD becomes
            // "Z42".
            setText(number)
        }

    /**
     * Sets a callback invoked after the text has changed.
     */
    fun setOnValueChangedListener(listener: (() -> Unit)?) {
        valueChangedListener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            if (text.isNullOrEmpty()) {
                suppressCount = 1
            } else {
                suppressCount = 2
                // Clearing fires the watcher once, which uses up one of the two counts.
                text?.clear()
            }
        }

        return super.onTextContextMenuItem(id)
    }

    private fun applyHint(editText: TextView, hasFocus: Boolean) {
        if (hasFocus) {
            editText.hint =
                    webMoneyCurrency + "0".repeat(12)
        } else {
            editText.hint = null
        }
    }

    private inner class WalletNumberFilter : InputFilter {
        private val currencyPattern = "^([ZE])\\d{0,12}$".toRegex()
        private val amountPattern = "^\\d{0,12}$".toRegex()

        override fun filter(
                source: CharSequence, start: Int, end: Int,
                dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? {
            // Builds the text as it would be after the edit, so the check runs on the whole
            // result.
            val result = StringBuilder(dest)
                    .replace(dstart, dend, source.subSequence(start, end).toString())
                    .toString()

            // The first letter is recorded only while a paste is in progress and only once.
            if (suppressCount > 0 && result.isNotEmpty() && pendingPrefix == '\u0000') {
                val first = result.first()
                if (currencyPrefixes.contains(first)) {
                    pendingPrefix = first
                }
            }

            // Returning an empty string discards the edit, and null accepts it. "Z1234" passes,
            // but "Z123A" or thirteen digits are dropped.
            val filtered = if (!currencyPattern.matches(result) && !amountPattern.matches(result)) "" else null

            // A rejected change produces no text change, so the paste state is reset here
            if (filtered != null) {
                suppressCount = 0
                pendingPrefix = '\u0000'
            }

            return filtered
        }
    }

    private inner class CurrencyPrefixWatcher : NoOpTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            // Each call decrements the counter, so it can go below zero outside a paste.
            suppressCount--
            if (suppressCount > 0) {
                return
            }

            val text = s.toString()
            val pending = pendingPrefix
            if (pending != '\u0000') {
                if (s.isNotEmpty() && s.first() != pending) {
                    val newText = pending.toString() + text
                    pendingPrefix = '\u0000'
                    // setText calls this watcher again. The new text starts with a prefix letter,
                    // so no further prefix is added.
                    setText(newText)
                    setSelection(newText.length)
                } else {
                    pendingPrefix = '\u0000'
                }
                importantForAccessibility
            } else {
                // indexOfAny returns -1 when there is no letter. Typing "5" under USD gives "Z5",
                // with the caret placed at the end.
                if (text.indexOfAny(currencyPrefixes) != 0 && s.isNotEmpty() && webMoneyCurrency.isNotEmpty()) {
                    val newText = webMoneyCurrency + text
                    setText(newText)
                    setSelection(newText.length)
                }
            }
            valueChangedListener?.invoke()
        }
    }

}
