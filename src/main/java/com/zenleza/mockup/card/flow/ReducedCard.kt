package com.zenleza.mockup.card.flow

import com.zenleza.mockup.core.domain.model.common.Card

/**
 * Card states as a fixed set of nested subclasses, since the private constructor admits no others.
 * renewalCard is set only by the WithOrder states and may later be replaced in place.
 */
abstract class ReducedCard private constructor(
        val card: Card,
        var renewalCard: Card = Card.FACTORY.empty
) {
    private fun isPermanentlyBlocked() = this is FullBlockedCard || this is BlockedCard

    private fun isTemporarilyBlocked() = this is TemporaryBlockedCard || this is TemporaryBlockedCardWithOrder

    val isInactiveOrActive
        get() = this is InactiveCard || this is ActiveCardWithOrder || this is ActiveCard

    val isBlocked
        get() = isPermanentlyBlocked() || isTemporarilyBlocked()

    val isExpired
        get() = this is ExpiredCard || this is ExpiredCardWithOrder

    /**
     * Same set as isExpired or isBlocked, written out; update both when adding a state.
     */
    val isExpiredOrBlocked
        get() = (this is ExpiredCard || this is ExpiredCardWithOrder
                || this is FullBlockedCard || this is TemporaryBlockedCard
                || this is BlockedCard || this is TemporaryBlockedCardWithOrder)

    val isActiveOrExpired
        get() = this is ActiveCard || this is ExpiredCard

    /**
     * Exactly the three states built with a renewal card.
     */
    val hasOrder
        get() = this is ActiveCardWithOrder || this is ExpiredCardWithOrder || this is TemporaryBlockedCardWithOrder

    val isNewOrRequest
        get() = this is NewRequestCard || this is RequestCard

    val isRequest
        get() = this is RequestCard

    // The forms the dashboard list and its presenter read.

    val firstCard: Card
        get() = card

    val secondCard: Card
        get() = renewalCard

    val isDoubleCard
        get() = hasOrder

    /** In use: an active card, whether or not it expires soon. */
    val isActive
        get() = isInactiveOrActive

    val isInactive
        get() = isExpiredOrBlocked

    /** Issued but not yet in the user's hands. */
    val isAwaiting
        get() = isNewOrRequest

    val isAwaitingActivation
        get() = isRequest

    /** A single card that may be renewed: expiring soon or expired, with no successor yet. */
    val isRenewable
        get() = isActiveOrExpired

    /** Opens its own detail; a successor shown beside it opens that card's status. */
    val isActivating
        get() = this is InactiveCard || this is ActiveCardWithOrder

    val isReissuing
        get() = isRenewable

    /** Opens the card's status (delivery, activation). */
    val isOpenable
        get() = isNewOrRequest

    val isClosed
        get() = isExpired

    class InactiveCard(card: Card) : ReducedCard(card)

    class ActiveCard(card: Card) : ReducedCard(card)

    class ActiveCardWithOrder(card: Card, renewalCard: Card) : ReducedCard(card, renewalCard)

    class NewRequestCard(card: Card) : ReducedCard(card)

    class FullBlockedCard(card: Card) : ReducedCard(card)

    class BlockedCard(card: Card) : ReducedCard(card)

    class TemporaryBlockedCard(card: Card) : ReducedCard(card)

    class TemporaryBlockedCardWithOrder(card: Card, renewalCard: Card) : ReducedCard(card, renewalCard)

    class ExpiredCard(card: Card) : ReducedCard(card)

    class ExpiredCardWithOrder(card: Card, renewalCard: Card) : ReducedCard(card, renewalCard)

    class RequestCard(card: Card) : ReducedCard(card)

    /**
     * OrderCard and UnknownCard match none of the predicates above and default to the empty card.
     */
    class OrderCard(card: Card = Card.FACTORY.empty) : ReducedCard(card)

    class UnknownCard(card: Card = Card.FACTORY.empty) : ReducedCard(card)
}
