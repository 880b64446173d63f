package com.zenleza.mockup.dashboard

import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.Card.CardState
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.dropNotRequested
import com.zenleza.mockup.dashboard.home.WalletItem
import com.zenleza.mockup.dashboard.transactions.TransactionSection
import com.zenleza.mockup.dashboard.transactions.TransactionSectionMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules the dashboard rests on: cards as the dashboard shows them, wallet links, transaction sections. */
@RunWith(RobolectricTestRunner::class)
class DashboardRulesTest {

    private fun card(id: String, state: CardState, currency: CurrencyCode = CurrencyCode.USD, prev: String? = null,
                     soon: Boolean? = null, renewal: Boolean? = null) =
        Card(id = id, state = state, currency = currency, prevCardId = prev, expiresSoon = soon,
            renewalInProgress = renewal, cardIdentity = id)

    @Test
    fun cardsBecomeDashboardCardsByStateAndSuccessor() {
        // No cards: one order entry, which the wallet list then drops.
        val none = CardMapper.buildDashboardCards(null)
        assertTrue(none.single() is ReducedCard.OrderCard)
        assertTrue(none.dropNotRequested().isEmpty())

        // An expired card being renewed is paired with its successor request.
        val old = card("1", CardState.EXPIRED, renewal = true)
        val next = card("2", CardState.REQUEST, prev = "1")
        val paired = CardMapper.buildDashboardCards(listOf(old, next)).single()
        assertTrue(paired is ReducedCard.ExpiredCardWithOrder)
        assertSame(next, paired.renewalCard)
        assertTrue(CardMapper.hasActivatableCard(listOf(paired)))

        // A temporarily blocked card without renewal gives way to its successor.
        val blocked = card("3", CardState.TEMPORARY_BLOCKED)
        val successor = card("4", CardState.NEW_REQUEST, prev = "3")
        assertTrue(CardMapper.buildDashboardCards(listOf(blocked, successor)).single() is ReducedCard.NewRequestCard)

        // Unknown states are dropped.
        assertTrue(CardMapper.buildDashboardCards(listOf(card("5", CardState.UNKNOWN))).isEmpty())
    }

    @Test
    fun walletSectionLinksOnlyToActiveCardsOfItsCurrency() {
        val usd = Balance(currency = CurrencyCode.USD)
        val section = WalletItem.WalletSection("000-111", usd)
        val active = WalletItem.EpaymentsCard(ReducedCard.ActiveCard(card("1", CardState.ACTIVE)))
        val euro = WalletItem.EpaymentsCard(ReducedCard.ActiveCard(card("2", CardState.ACTIVE, CurrencyCode.EUR)))
        val blocked = WalletItem.EpaymentsCard(ReducedCard.BlockedCard(card("3", CardState.BLOCKED)))

        assertTrue(section.isLinkedTo(active) && active.isLinkedTo(section))
        assertFalse(section.isLinkedTo(euro))
        assertFalse(section.isLinkedTo(blocked) || blocked.isLinkedTo(section))
        assertEquals(listOf(0, 1), listOf(section.getTypeIndex(), active.getTypeIndex()))
    }

    @Test
    fun transactionsGetADayHeaderAndAMarkerWhenAPageFails() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val gson = GsonUtils.gson
        fun tx(id: String, date: String) =
            gson.fromJson("""{"transactionId":"$id","operation":{"date":"$date"}}""", Transaction::class.java)
        val mapper = TransactionSectionMapper()

        val state = mapper.createState(listOf(tx("a", "2020-01-02T10:00:00Z"), tx("b", "2020-01-02T09:00:00Z"),
            tx("c", "2020-01-01T09:00:00Z")))
        assertEquals(listOf(4, 3, 3, 4, 3), state.sections.map { it.viewType })
        assertEquals(listOf(0, 0, 3), state.sections.filterIsInstance<TransactionSection.TransactionItem>().map { it.headerPosition })

        // A failed page ends the list with the retry marker; a trailing loading row is replaced by it.
        mapper.appendLoadingMarker(state.sections)
        assertSame(TransactionSection.EndMarker, state.sections.last())
        val loading = mapper.createLoadingState().sections
        mapper.appendLoadingMarker(loading)
        assertEquals(listOf<TransactionSection>(TransactionSection.EndMarker), loading)
    }
}
