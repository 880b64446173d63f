package com.zenleza.mockup.widget.money

import android.app.Activity
import android.view.ContextThemeWrapper
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView
import com.zenleza.mockup.widget.money.common.textview.style.PlainAmountFormatter
import com.zenleza.mockup.core.domain.model.common.TransferDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoneyWidgetsTest {

    private val context = ContextThemeWrapper(
        Robolectric.buildActivity(Activity::class.java).setup().get(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )

    @Test
    fun transactionAmountsShowTheirSignSymbolAndTwoDecimals() {
        val view = MoneyTextView(context)
        view.setCurrencyAmount(CurrencyCode.USD, 1234.5, MoneyTextView.MoneyTextStyle.TRANSACTION, TransferDirection.IN)
        assertEquals("+$\u200a1,234.50", view.text.toString())

        view.setCurrencyAmount(CurrencyCode.EUR, -7.0, MoneyTextView.MoneyTextStyle.TRANSACTION, TransferDirection.OUT)
        assertEquals("-€\u200a7.00", view.text.toString())
    }

    @Test
    fun shortFormScalesToMillionsAndBillions() {
        val formatter = PlainAmountFormatter()
        assertEquals("\$\u202a2.50M", formatter.format(CurrencyCode.USD, 2_500_000.0).toString())
        assertEquals("-\$\u202a3.20B", formatter.format(CurrencyCode.USD, -3_200_000_000.0).toString())
        assertTrue(formatter.isMillionOrMore(-2_000_000.0))
    }

    @Test
    fun moneyFieldKeepsTheCurrencysDecimalsAndReportsTheAmount() {
        val field = MoneyEditText(context, null)
        val reported = mutableListOf<Pair<Double, CurrencyCode>>()
        field.setOnValueChangedListener { amount, currency -> reported += amount to currency }

        field.setText("1234.567")
        assertEquals(1234.56, field.getAmount(), 0.0)
        assertEquals(1234.56 to CurrencyCode.USD, reported.last())
        assertTrue(field.text.toString().startsWith("$"))

        field.currency = CurrencyCode.JPY
        assertEquals(1234.0, field.getAmount(), 0.0)
        assertEquals(1234.0 to CurrencyCode.JPY, reported.last())
    }
}
