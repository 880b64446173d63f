package com.zenleza.mockup.widget.money

import android.app.Activity
import android.view.ContextThemeWrapper
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView
import com.zenleza.mockup.widget.money.common.textview.style.PlainAmountFormatter
import com.zenleza.mockup.core.domain.model.common.TransferDirection
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.format.Validator
import com.zenleza.mockup.widget.balance.BalanceItem
import com.zenleza.mockup.widget.balance.BalanceViewPager
import com.zenleza.mockup.widget.edittext.CardNumberEditText
import com.zenleza.mockup.widget.edittext.CountryEditText
import org.junit.Assert.assertFalse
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

    @Test
    fun balancePagerMovesToTheChosenCurrencyAndReportsPageChanges() {
        val pager = BalanceViewPager(context)
        val changes = mutableListOf<Int>()
        pager.onAccountChangeListener = { _, position -> changes += position }
        pager.setItems(listOf(
            BalanceItem.WalletItem(Balance(currentBalance = 10.0, currency = CurrencyCode.USD)),
            BalanceItem.WalletItem(Balance(currentBalance = 5.0, currency = CurrencyCode.EUR))
        ), CurrencyCode.EUR)

        assertEquals(CurrencyCode.EUR, pager.getCurrentCurrency())
        assertEquals(listOf(1), changes)
        // A currency with no wallet leaves the pager where it is.
        pager.selectCurrency(CurrencyCode.JPY)
        assertEquals(CurrencyCode.EUR, pager.getCurrentCurrency())
    }

    @Test
    fun formFieldsGroupCardDigitsAndKeepAddressesLatinOutsideRussia() {
        val card = CardNumberEditText(context)
        val reported = mutableListOf<String>()
        card.setNumberListener { reported += it }
        card.setText("41111111 11111111x")
        assertEquals("4111 1111 1111 1111", card.text.toString())
        assertEquals("4111111111111111", card.getCardNumber())
        assertEquals("4111 1111 1111 1111", reported.last())

        val city = CountryEditText(context)
        city.setCountry(Country2.CountryRU)
        city.setText("Москва")
        assertFalse(city.hasError())
        city.setCountry(Country2.CountryZW)
        city.setText("Harare Москва")
        assertEquals("Harare ", city.text.toString())
        assertTrue(city.hasError())

        assertTrue(Validator.isValidPassword("Ab1!cdef"))
        assertFalse(Validator.isValidPassword("Ab1! cdef"))
        assertFalse(Validator.isValidPassword("Пароль1!"))
    }
}
