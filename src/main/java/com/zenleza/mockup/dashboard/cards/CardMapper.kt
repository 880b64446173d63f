/*
 * Turns the raw card list into dashboard entries by classifying each Card by its state. A card
 * with a successor (another card whose prevCardId is its id) is shown paired with that successor,
 * shown alone, or replaced by it. buildDashboardCards drives the conversion through
 * toDashboardCards, which calls toDashboardCard for each card. statusOf supplies the coarser
 * CardStatus used by the has and find queries. The object keeps no state between calls, so they
 * can be made in any order.
 */
package com.zenleza.mockup.dashboard.cards

import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.card.flow.ReducedCard.ActiveCard
import com.zenleza.mockup.card.flow.ReducedCard.ActiveCardWithOrder
import com.zenleza.mockup.card.flow.ReducedCard.BlockedCard
import com.zenleza.mockup.card.flow.ReducedCard.ExpiredCard
import com.zenleza.mockup.card.flow.ReducedCard.ExpiredCardWithOrder
import com.zenleza.mockup.card.flow.ReducedCard.FullBlockedCard
import com.zenleza.mockup.card.flow.ReducedCard.InactiveCard
import com.zenleza.mockup.card.flow.ReducedCard.NewRequestCard
import com.zenleza.mockup.card.flow.ReducedCard.OrderCard
import com.zenleza.mockup.card.flow.ReducedCard.RequestCard
import com.zenleza.mockup.card.flow.ReducedCard.TemporaryBlockedCard
import com.zenleza.mockup.card.flow.ReducedCard.TemporaryBlockedCardWithOrder
import com.zenleza.mockup.card.flow.ReducedCard.UnknownCard
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.Card.CardPaidState
import com.zenleza.mockup.core.domain.model.common.Card.CardState
import com.zenleza.mockup.core.domain.model.common.Card.FACTORY
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.dashboard.cards.CardStatus.ACTIVATE
import com.zenleza.mockup.dashboard.cards.CardStatus.ACTIVE
import com.zenleza.mockup.dashboard.cards.CardStatus.AWAITING
import com.zenleza.mockup.dashboard.cards.CardStatus.BLOCKED
import com.zenleza.mockup.dashboard.cards.CardStatus.ORDER
import com.zenleza.mockup.dashboard.cards.CardStatus.UNKNOWN

object CardMapper {

    /** Callers written against a singleton holder reach the object through this. */
    val instance: CardMapper get() = this

    /** The same as the extension form, for callers that pass the list. */
    @JvmName("buildDashboardCardsOf")
    fun buildDashboardCards(cards: List<Card>?): List<ReducedCard> = cards.buildDashboardCards()

    /**
     * On the JVM the member and the extension getActiveCards both take a nullable List, so this
     * JvmName, and the one on buildDashboardCards, keeps their signatures from clashing.
     */
    @JvmName("activeCardsOf")
    fun getActiveCards(cards: List<Card>?): List<Card> = cards.getActiveCards()

    /**
     * A null id matches a card whose id is also null.
     */
    private fun findCardById(id: String?, cards: List<Card>): Card? = cards.find { it.id == id }

    /**
     * Returns the card whose previous card id is [id], or the empty card if there is none.
     */
    private fun findByReference(id: String?, cards: List<Card>): Card =
            cards.find { it.prevCardId == id } ?: FACTORY.empty

    /**
     * Pre-request cards and unpaid manual-request cards count as orders here, matching
     * isPendingRequest.
     */
    private fun Card.isOrder(): Boolean = statusOf(this) === ORDER

    /**
     * Because && binds tighter than ||, this reads as PRE_REQUEST, or MANUAL_REQUEST with
     * NOT_PAID; a manual request that is PAID or FREE is caught by isPaidManualRequest instead.
     */
    private fun Card.isPendingRequest() = state == CardState.PRE_REQUEST ||
            state == CardState.MANUAL_REQUEST && cardPaid == CardPaidState.NOT_PAID

    private fun Card.isPaidManualRequest() = state == CardState.MANUAL_REQUEST
            && (cardPaid == CardPaidState.PAID || cardPaid == CardPaidState.FREE)

    fun hasActiveCard(cards: List<ReducedCard>) = cards.any { statusOf(it.card) === ACTIVE }

    /**
     * Both the card and its renewal card are checked; statusOf maps a null renewal card to ORDER,
     * so a missing renewal never makes the result true.
     */
    fun hasActionableCard(cards: List<ReducedCard>) = cards.any {
        val cardStatus = statusOf(it.card)
        val orderStatus = statusOf(it.renewalCard)

        cardStatus === AWAITING || orderStatus === AWAITING ||
                cardStatus === ACTIVATE || orderStatus === ACTIVATE ||
                cardStatus === ACTIVE || orderStatus === ACTIVE
    }

    /**
     * Same check as hasActionableCard but without AWAITING, so a card whose only match would be
     * AWAITING does not count.
     */
    fun hasActivatableCard(cards: List<ReducedCard>) = cards.any {
        val cardStatus = statusOf(it.card)
        val orderStatus = statusOf(it.renewalCard)

        cardStatus === ACTIVATE || orderStatus === ACTIVATE ||
                cardStatus === ACTIVE || orderStatus === ACTIVE
    }

    /**
     * A card with no expiry date counts as not expired, and so does one expiring at exactly the
     * current millisecond.
     */
    fun isNotExpired(card: Card) =
            card.cardServiceExpireAt == null || card.cardServiceExpireAt!!.time >= System.currentTimeMillis()

    fun hasOrderedCards(cards: List<ReducedCard>) = cards.any { statusOf(it.card).cardIsOrdered() }

    fun List<Card>?.hasOrderedRawCards() = this != null && any { statusOf(it).cardIsOrdered() }

    /**
     * Filters on the raw ACTIVE state rather than on statusOf; a null or empty receiver yields a
     * new empty ArrayList.
     */
    fun List<Card>?.getActiveCards(): List<Card> =
            if (this != null && isNotEmpty()) filter { it.state == CardState.ACTIVE } else ArrayList()

    fun List<Card>?.findFirstAwaiting() = this?.find { statusOf(it) === AWAITING }

    fun findFirstEnabledCard(cards: List<ReducedCard>) = cards.firstOrNull { it.isInactiveOrActive }

    fun List<Card>?.findFirstActivatable() = this?.find { statusOf(it) === ACTIVATE }

    /**
     * Fewer than 8 kept digits come back unmasked; otherwise the first and last four stay, so
     * '1234567890123456' becomes '1234 **** 3456', and exactly 8 digits hide nothing: '12345678'
     * becomes '1234 **** 5678'.
     */
    fun String?.maskNumber(): String {
        val digits = TextValidator.instance.keepDigits(this)

        return if (digits.length < 8) digits
        else digits.substring(0, 4) + " **** " + digits.substring(digits.length - 4)
    }

    fun toDashboardCard(card: Card, cards: List<Card> = emptyList()): ReducedCard {
        // supply is the successor whose prevCardId equals this card's id, or the FACTORY.empty
        // instance; the !== checks below depend on findByReference returning that exact instance.
        val supply = findByReference(card.id, cards)

        // Every branch except null and UNKNOWN returns, so only those two states reach the final
        // UnknownCard().
        when (card.state) {
            null, CardState.UNKNOWN -> {
                // TODO: reserved state
            }
            CardState.ACTIVE -> return when {
                !card.isExpiresSoon -> InactiveCard(card)
                // While a renewal is in progress, a successor that is still only an order is
                // hidden and the active card is shown alone; any other successor is shown paired
                // with it.
                card.isRenewalInProgress -> when {
                    supply.isOrder() -> ActiveCard(card)
                    else -> ActiveCardWithOrder(card, supply)
                }
                else -> ActiveCard(card)
            }
            CardState.TEMPORARY_BLOCKED -> return when {
                // With no renewal in progress and a real successor past the order stage, the
                // successor replaces this card and is mapped recursively according to its own
                // state.
                !card.isRenewalInProgress && supply !== FACTORY.empty && !supply.isOrder() -> {
                    toDashboardCard(supply, cards)
                }
                card.isRenewalInProgress -> {
                    when {
                        supply.isOrder() -> TemporaryBlockedCard(card)
                        else -> TemporaryBlockedCardWithOrder(card, supply)
                    }
                }
                else -> TemporaryBlockedCard(card)
            }
            CardState.BLOCKED -> return when {
                // A blocked card with a renewal in progress is never paired, unlike ACTIVE and
                // TEMPORARY_BLOCKED; a successor past the order stage replaces it through
                // recursion.
                card.isRenewalInProgress -> {
                    when {
                        supply.isOrder() -> BlockedCard(card)
                        else -> toDashboardCard(supply, cards)
                    }
                }
                !card.isRenewalInProgress && supply !== FACTORY.empty && !supply.isOrder() -> {
                    toDashboardCard(supply, cards)
                }
                else -> BlockedCard(card)
            }
            CardState.FULL_BLOCK -> return when {
                card.isRenewalInProgress -> {
                    when {
                        supply.isOrder() -> FullBlockedCard(card)
                        else -> toDashboardCard(supply, cards)
                    }
                }
                supply !== FACTORY.empty && !supply.isOrder() -> toDashboardCard(supply, cards)
                else -> FullBlockedCard(card)
            }
            // An expired card is never replaced by its successor; a non-order successor is only
            // paired with it while a renewal is in progress.
            CardState.EXPIRED -> return when {
                card.isRenewalInProgress -> when {
                    supply.isOrder() -> ExpiredCard(card)
                    else -> ExpiredCardWithOrder(card, supply)
                }
                else -> ExpiredCard(card)
            }
            CardState.REQUEST -> return RequestCard(card)
            CardState.NEW_REQUEST -> return NewRequestCard(card)
            else -> return when {
                card.isPaidManualRequest() -> NewRequestCard(card)
                card.isPendingRequest() -> OrderCard(card)
                else -> UnknownCard(card)
            }
        }

        // Reached only for a null or UNKNOWN state; no card is attached, and buildDashboardCards
        // drops UnknownCard entries in any case.
        return UnknownCard()
    }

    /**
     * Converts this cards list into a dashboard representation.
     * @return a single [OrderCard] for a missing or empty list, otherwise the dashboard cards without unknown ones.
     */
    fun List<Card>?.buildDashboardCards(): List<ReducedCard> {
        if (isNullOrEmpty()) return listOf(OrderCard())

        return toDashboardCards().filter { it !is UnknownCard }
    }

    /**
     * Converts this cards list into a dashboard representation.
     * @return [List] containing the processed cards.
     */
    private fun List<Card>.toDashboardCards(): List<ReducedCard> {
        // Works in two passes: request-type cards are settled first against their predecessors,
        // then every card not yet shown or ignored is mapped on its own; the list checks use Card
        // equality, so equal cards are treated as one.
        val result = mutableListOf<ReducedCard>()
        val itemsToIgnore = mutableListOf<Card>()

        filter {
            it.state == CardState.REQUEST ||
                    it.state == CardState.MANUAL_REQUEST ||
                    it.state == CardState.NEW_REQUEST ||
                    it.state == CardState.PRE_REQUEST
        }.forEach {
            // A request card already consumed as the predecessor of an earlier request card is
            // skipped.
            if (itemsToIgnore.contains(it)) {
                return@forEach
            }

            // The predecessor is found through this request's prevCardId; toDashboardCard on that
            // predecessor then finds this request again as its successor.
            val probablySupply = findCardById(it.prevCardId, this)

            if (probablySupply != null) {
                // A held predecessor (active, expired or any blocked state) is rendered and
                // decides whether the request is paired with it, hidden, or shown in its place;
                // both cards are then kept out of the second pass.
                when (probablySupply.state) {
                // Cases when a preferred card should be rendered
                    CardState.ACTIVE, CardState.EXPIRED, CardState.BLOCKED, CardState.TEMPORARY_BLOCKED,
                    CardState.FULL_BLOCK -> {
                        result += toDashboardCard(probablySupply, this)
                        itemsToIgnore += it
                        itemsToIgnore += probablySupply
                        return@forEach
                    }
                // Other cases
                    else -> {
                        // A predecessor in any other state, such as another request, leaves both
                        // cards out of the result entirely.
                        itemsToIgnore += it
                        itemsToIgnore += probablySupply
                        return@forEach
                    }
                }
            } else {
                // A request with no predecessor in the list is rendered on its own.
                result += toDashboardCard(it, this)
            }
        }


        mutableListOf<Card>().apply {
            this@toDashboardCards.forEach {
                // Cards already in the result as a card or a renewal card are skipped, so a
                // predecessor rendered together with its request is not shown twice.
                if (!result.any { inner -> inner.card == it || inner.renewalCard == it } &&
                        !itemsToIgnore.contains(it)) {
                    add(it)
                }
            }
        }.forEach {
            // The candidate list is fully built before any of these cards is rendered, so entries
            // added in this loop do not exclude later candidates.
            result += toDashboardCard(it, this@toDashboardCards)
        }

        return result
    }

    /**
     * Collapses card states into CardStatus: a null card counts as ORDER, every blocked or expired
     * state as BLOCKED, and manual requests split by payment into AWAITING or ORDER; any other
     * state is UNKNOWN.
     */
    fun statusOf(card: Card?): CardStatus {
        if (card == null) return ORDER

        return when (card.state) {
            CardState.UNKNOWN -> UNKNOWN
            CardState.ACTIVE -> ACTIVE
            CardState.BLOCKED, CardState.EXPIRED, CardState.FULL_BLOCK,
            CardState.TEMPORARY_BLOCKED -> BLOCKED
            CardState.REQUEST -> ACTIVATE
            CardState.NEW_REQUEST -> AWAITING
            else -> when {
                card.state == CardState.MANUAL_REQUEST &&
                        (card.cardPaid == CardPaidState.PAID ||
                                card.cardPaid == CardPaidState.FREE) -> AWAITING
                card.state == CardState.PRE_REQUEST ||
                        card.state == CardState.MANUAL_REQUEST &&
                        card.cardPaid == CardPaidState.NOT_PAID -> ORDER
                else -> UNKNOWN
            }
        }
    }
}
