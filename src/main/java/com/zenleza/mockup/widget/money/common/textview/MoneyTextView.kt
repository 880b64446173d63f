/*
 * Shows a money amount as styled, spanned text and picks the formatter to use from moneyTextStyle
 * and direction. Each formatter is built lazily, cached in a per-view map and reused. Every switch
 * first calls applyStyle on the view and then re-renders through format, or through formatByCode
 * when only a currency-code string was given. setCurrencyAmount and setCurrencyCodeAmount are the
 * only way to supply money, and each one clears the other mode's currency.
 */
package com.zenleza.mockup.widget.money.common.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.TransferDirection
import com.zenleza.mockup.widget.money.common.textview.style.CardinalPositiveStyle
import com.zenleza.mockup.widget.money.common.textview.style.DelegatingFormatter
import com.zenleza.mockup.widget.money.common.textview.style.EbonyNegativeStyle
import com.zenleza.mockup.widget.money.common.textview.style.GreenPositiveStyle
import com.zenleza.mockup.widget.money.common.textview.style.MinusSignStyle
import com.zenleza.mockup.widget.money.common.textview.style.MoneyFormatter
import com.zenleza.mockup.widget.money.common.textview.style.PlusSignStyle
import com.zenleza.mockup.widget.money.common.textview.style.ToggleFormatter

class MoneyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Chooses the formatter family. TRANSACTION and TRANSACTION_EXCHANGE_ORIGINAL also need a
     * direction.
     */
    enum class MoneyTextStyle {
        BALANCE,
        WALLET_BALANCE,
        TRANSACTION,
        TRANSACTION_CANCELED,
        TRANSACTION_EXCHANGE_ORIGINAL,
    }

    /**
     * Assigning an equal value does nothing. Any other value reselects the formatter and
     * re-renders the current money at once.
     */
    var moneyTextStyle: MoneyTextStyle? = null
        set(value) {
            if (field == value) return
            field = value

            updateFormatter()
            updateText()
        }

    var direction: TransferDirection? = null
        set(value) {
            if (field == value) return
            field = value

            updateFormatter()
            updateText()
        }

    /**
     * Readable from outside and written only by setCurrencyAmount. ToggleFormatter reads it
     * together with amount when the view is clicked.
     */
    var currency: CurrencyCode? = null
        private set

    var amount: Double? = null
        private set

    /**
     * Used in place of currency when the money came from setCurrencyCodeAmount. After either
     * setter, at most one of the two is non-null.
     */
    private var currencyCode: String? = null

    /**
     * Stays in use until a style is set, because updateFormatter returns before calling applyStyle
     * while moneyTextStyle is null.
     */
    private var formatter: MoneyFormatter = DelegatingFormatter()

    // Formatters are cached per style/direction combination
    private val formatters = mutableMapOf<Int, MoneyFormatter>()


    /**
     * A CurrencyCode wins over a code string. If either the currency or the amount is missing, the
     * text is cleared.
     */
    private fun updateText() {
        val currency = this.currency
        val amount = this.amount

        if (currency != null && amount != null) {
            setText(formatter.format(currency, amount))
        } else if (currencyCode != null && amount != null) {
            setText(formatter.formatByCode(currencyCode!!, amount))
        } else {
            setText(null)
        }
    }


    /**
     * Cache keys 0 to 6 each stand for one style and direction pair, so each formatter instance is
     * built once per view and keeps its own state, such as the toggle flag. For TRANSACTION or
     * TRANSACTION_EXCHANGE_ORIGINAL with a null direction, the previous formatter stays, but
     * applyStyle still runs on it.
     */
    private fun updateFormatter() {
        val style = moneyTextStyle ?: return

        when (style) {
            MoneyTextStyle.BALANCE -> {
                formatter = formatters.getOrPut(0) {
                    ToggleFormatter(large = false)
                }
            }
            MoneyTextStyle.WALLET_BALANCE -> {
                formatter = formatters.getOrPut(6) {
                    ToggleFormatter(large = true)
                }
            }
            MoneyTextStyle.TRANSACTION -> when (direction) {
                TransferDirection.IN -> {
                    formatter = formatters.getOrPut(1) {
                        GreenPositiveStyle()
                    }
                }
                TransferDirection.OUT -> {
                    formatter = formatters.getOrPut(2) {
                        EbonyNegativeStyle()

                    }
                }
                else -> Unit
            }
            MoneyTextStyle.TRANSACTION_CANCELED -> {
                formatter = formatters.getOrPut(3) {
                    CardinalPositiveStyle()
                }
            }
            MoneyTextStyle.TRANSACTION_EXCHANGE_ORIGINAL -> when (direction) {
                TransferDirection.IN -> {
                    formatter = formatters.getOrPut(4) {
                        PlusSignStyle()
                    }
                }
                TransferDirection.OUT -> {
                    formatter = formatters.getOrPut(5) {
                        MinusSignStyle()
                    }
                }
                else -> Unit
            }
        }

        // Runs on every switch. The formatters shown here only initialize on their first call, and
        // ToggleFormatter registers its click listener each time.
        formatter.applyStyle(this)
    }


    fun setCurrencyAmount(currency: CurrencyCode, amount: Double,
                          style: MoneyTextStyle? = moneyTextStyle, direction: TransferDirection? = this.direction) {
        // Compares only currency and amount. A call that changes only style or direction with the
        // same money returns here, so use the property setters for that.
        if (this.currency == currency && this.amount == amount) return

        // Cleared before the style and direction setters run. Those setters render the old money
        // with the new formatter, and this keeps those intermediate renders from falling back to a
        // previous code string.
        this.currencyCode = null

        this.moneyTextStyle = style
        this.direction = direction

        this.currency = currency
        this.amount = amount

        updateText()
    }


    fun setCurrencyCodeAmount(currencyCode: String, amount: Double,
                              style: MoneyTextStyle? = moneyTextStyle, direction: TransferDirection? = this.direction) {
        // Same early return as setCurrencyAmount, keyed on the code string instead of the
        // CurrencyCode.
        if (this.currencyCode == currencyCode && this.amount == amount) return

        // Must be cleared, because updateText prefers a CurrencyCode over the code string.
        this.currency = null

        this.moneyTextStyle = style
        this.direction = direction

        this.currencyCode = currencyCode
        this.amount = amount

        updateText()
    }

}
