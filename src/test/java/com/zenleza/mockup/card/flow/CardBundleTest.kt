package com.zenleza.mockup.card.flow

import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card handed between card screens travels as JSON in a bundle and must come back whole. */
@RunWith(RobolectricTestRunner::class)
class CardBundleTest {
    @Test
    fun cardSurvivesBundleAndNullBundleGivesNull() {
        val bundle = CardBundle.toBundle(Card(id = "c1", currency = CurrencyCode.USD))
        assertEquals("c1", CardBundle.fromBundle(bundle)?.id)
        assertEquals(CurrencyCode.USD, CardBundle.toCardBundle(bundle)?.card?.cardCurrency)
        assertNull(CardBundle.fromBundle(null))
        assertNull(CardBundle.toCardBundle(null))
    }
}
