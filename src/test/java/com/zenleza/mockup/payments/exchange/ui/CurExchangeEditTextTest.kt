package com.zenleza.mockup.payments.exchange.ui

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The amount field of the currency exchange: what it shows, what it reads back and what it lets in. */
@RunWith(RobolectricTestRunner::class)
class CurExchangeEditTextTest {

    private fun field() = CurExchangeEditText(RuntimeEnvironment.getApplication(), null)

    @Test
    fun amountIsShownSignedAndReadBackAndReported() {
        val field = field()
        val reported = mutableListOf<Pair<Double?, CurrencyCode>>()
        field.setOnValueChangedListener { amount, currency -> reported += amount to currency }

        field.setAmount(1234.5, false)
        field.setAmount(10.0, true)

        assertEquals(10.0, field.getAmount()!!, 0.0)
        assertEquals("-$10", field.text.toString())
        // only the loud call reports
        assertEquals(listOf<Pair<Double?, CurrencyCode>>(1234.5 to CurrencyCode.USD), reported)

        field.direction = CurExchangeEditText.Direction.IN
        assertEquals("+$10", field.text.toString())
        assertEquals(10.0, field.getAmount()!!, 0.0)
    }

    @Test
    fun typedDigitJoinsTheAmountAndOtherWatchersAreRefused() {
        val field = field()
        field.setAmount(10.0, true)
        field.text!!.append("5")
        assertEquals(105.0, field.getAmount()!!, 0.0)
        assertEquals("-$105", field.text.toString())
        val thrown = runCatching { field.addTextChangedListener(null) }.exceptionOrNull()
        assertTrue(thrown is IllegalStateException)
    }
}
