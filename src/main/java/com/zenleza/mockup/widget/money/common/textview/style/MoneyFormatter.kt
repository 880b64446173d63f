/*
 * Formatter contract: applyStyle prepares the view and must precede format or formatByCode, which
 * default to null.
 */
package com.zenleza.mockup.widget.money.common.textview.style

import android.text.Spannable
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView

interface MoneyFormatter {

    fun applyStyle(textView: MoneyTextView)

    fun format(currency: CurrencyCode, amount: Double): Spannable? = null

    fun formatByCode(currency: String, amount: Double): Spannable? = null

}
