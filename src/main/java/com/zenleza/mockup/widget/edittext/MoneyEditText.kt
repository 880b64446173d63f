/*
 * Amount field whose currency controls the decimal limit, the accepted key characters and the
 * display formatting. Setting currency first adjusts the decimal limit and the symbol set, then
 * updates the formatter, rebuilds the key listener from those symbols and reformats the amount.
 * Every amount change is reported to an optional listener together with the current currency.
 */
package com.zenleza.mockup.widget.edittext

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.widget.currency.CurrencyFormatter
import com.zenleza.mockup.widget.currency.CurrencyInputHelper

open class MoneyEditText constructor(context: Context, attrs: AttributeSet?) : AmountEditable(context, attrs) {

    private val currencyFormatter = CurrencyFormatter(CurrencyCode.USD)
    private var valueChangedListener: ((amount: Double, currency: CurrencyCode) -> Unit)? = null

    var currency = CurrencyCode.USD
        set(value) {
            if (field == value)
                return
            // Runs before the symbols step because it chooses the supportedSymbols set that
            // applyCurrencySymbols reads.
            applyCurrencyDecimals(value)
            field = value
            currencyFormatter.setCurrency(value)
            applyCurrencySymbols(value)
            reformatAmount()
        }

    private fun applyCurrencyDecimals(value: CurrencyCode) {
        value.toSystemCurrency()?.apply {
            // The limit only shrinks to the currency's digit count; otherwise it resets to 2. So
            // switching from a 0-digit currency back to a 2-digit one restores 2, and a 3-digit
            // currency also gets 2.
            if (defaultFractionDigits < maxDecimalNumbers) {
                maxDecimalNumbers = defaultFractionDigits
                trimExtraDecimals()
            } else {
                maxDecimalNumbers = 2
            }
            supportedSymbols = if (defaultFractionDigits == 0) {
                supportedSymbolsWithoutDecimalSeparator
            } else {
                supportedSymbolsWithDecimalSeparator
            }
        }
    }

    private fun trimExtraDecimals() {
        var decimalSeparatorIndex = text?.indexOf('.') ?: 0

        if (decimalSeparatorIndex == -1) //decimal separator not exists
            return

        // Example: "12.345" with limit 2 has the separator at index 2 and 3 decimals, so one
        // character is dropped, giving "12.34".
        val decimalNumbers = length() - decimalSeparatorIndex - 1
        if (decimalNumbers > 0) {
            val trimmingSize = decimalNumbers - maxDecimalNumbers
            setText(text?.dropLast(trimmingSize))
        }
    }


    private fun applyCurrencySymbols(value: CurrencyCode) {
        val currencies = listOf(value)
        val acceptedChars = CurrencyInputHelper.collectAcceptedChars(currencies)

        val charsToKeyListener = acceptedChars + supportedSymbols
        symbolsKeyListener = CurrencyInputHelper.createKeyListener(charsToKeyListener)
        keyListener = symbolsKeyListener
    }

    override fun formatEditable(editable: Editable?, text: String, remainingCharactersCount: Int) {
        editable?.apply {
            currencyFormatter.format(this, text, remainingCharactersCount)
        }
    }

    override fun setupKeyListener() {
        applyCurrencySymbols(CurrencyCode.USD)
    }

    override fun onAmountChanged(amount: Double?) {
        super.onAmountChanged(amount)
        // Passes getAmount() and the current currency rather than the possibly null amount
        // argument.
        valueChangedListener?.invoke(this.getAmount(), this.currency)
    }

    fun setOnValueChangedListener(listener: ((amount: Double, currency: CurrencyCode) -> Unit)?) {
        valueChangedListener = listener
    }

}
