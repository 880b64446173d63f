package com.zenleza.mockup.widget.balance

import android.app.Activity
import android.view.ContextThemeWrapper
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.format.Validator
import com.zenleza.mockup.widget.edittext.CardNumberEditText
import com.zenleza.mockup.widget.edittext.CountryEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BalanceAndFormFieldsTest {

    private val context = ContextThemeWrapper(
        Robolectric.buildActivity(Activity::class.java).setup().get(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )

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
