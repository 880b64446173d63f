/*
 * Turns a Card into the ordered list of CardSettingsState rows for the settings screen.
 * getCardItems is the only public entry: it picks a builder by card state, and the active builder
 * prepends an optional fee row from buildCardFeeItem. Fee rows read tariffs from LookupSync, and
 * blocked rows check the ProfileSource profile for a successor card.
 */
package com.zenleza.mockup.card.redesign.settings

import com.zenleza.mockup.card.redesign.settings.CardSettingsState.ClosedState
import com.zenleza.mockup.card.redesign.settings.CardSettingsState.EmptyState
import com.zenleza.mockup.card.redesign.settings.CardSettingsState.ErrorState
import com.zenleza.mockup.card.redesign.settings.CardSettingsState.ExpiredState
import com.zenleza.mockup.card.redesign.settings.CardSettingsState.FormattedCostState
import com.zenleza.mockup.card.redesign.settings.CardSettingsState.EndFreeDateState
import com.zenleza.mockup.card.redesign.settings.CardSettingsState.InitialState
import com.zenleza.mockup.card.redesign.settings.CardSettingsState.LoadingState
import com.zenleza.mockup.card.redesign.settings.CardSettingsState.ReadyState
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.entity.tariffs.LookupSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.CardStatus
import com.zenleza.mockup.resources6.StringResourceIds
import java.text.DecimalFormat
import java.util.Calendar

class CardSettingsItemsBuilder(
    private val tariffsRepository: LookupSync,
    private val userRepository: ProfileSource
) {

    /**
     * Returns the fee row when buildCardFeeItem yields one, then the Empty, Ready and Error rows,
     * which every active card gets.
     */
    private fun buildActiveCardItems(card: Card): List<CardSettingsState> {
        val result = mutableListOf<CardSettingsState>()

        buildCardFeeItem(card)?.let(result::add)

        result.add(EmptyState)
        result.add(ReadyState)
        result.add(ErrorState)

        return result
    }

    private fun buildBlockedCardItems(card: Card): List<CardSettingsState> {
        if (card.state == Card.CardState.FULL_BLOCK) return listOf()

        val result = mutableListOf<CardSettingsState>()

        if (card.state == Card.CardState.TEMPORARY_BLOCKED) {
            result.add(LoadingState)
        }

        // The successor is the first profile card whose prevCardId equals this card's id; a
        // missing profile or card list leaves it null.
        val newCard = userRepository.getProfile()?.cards?.firstOrNull { it.prevCardId == card.id }
        // A null successor is never in the array, so rollover counts as available only when the
        // successor's mapped status is AWAITING or ACTIVATE.
        val isRolloverAvailable = newCard?.let { CardMapper.statusOf(it) } in arrayOf(CardStatus.AWAITING, CardStatus.ACTIVATE)

        // FULL_BLOCK has already returned. Without rollover, BLOCKED ends as [ClosedState] and
        // TEMPORARY_BLOCKED as [LoadingState, InitialState]. With rollover they end as [] and
        // [LoadingState].
        if (isRolloverAvailable.not()) {
            if (result.isEmpty()) {
                result.add(ClosedState)
            } else {
                result.add(InitialState)
            }
        }

        return result
    }

    private fun buildExpiredCardItems(): List<CardSettingsState> {
        return listOf()
    }

    /**
     * Returns a fee row for unpaid service. For paid or free service it returns an expiry row once
     * expiry is a month or less away, and otherwise null.
     */
    private fun buildCardFeeItem(card: Card): CardSettingsState? {
        if (Card.CardServicePayment.NOT_PAID == card.cardServicePaid) {
            // The tariff is matched by exact operation type name. A missing list, entry, currency
            // commission or commission item falls back to a fixed amount of 0.0.
            val tariffItem = tariffsRepository.get().value?.firstOrNull {
                it.operationTypeName == "Card Service Fee"
            }

            val commissionItem = tariffItem?.findCommission(card.cardCurrency)?.commissionItems?.firstOrNull()
            val fixAmount = commissionItem?.fix ?: 0.0

            val sb = StringBuilder().append(MoneyFormatter.formatCurrency(fixAmount, card.cardCurrency))

            if (card.vat > 0) {
                // A whole VAT drops the decimal: 20.0 gives pattern "0" and text "20", while 7.5
                // gives "0.0" and "7.5". The result reads as the fee, then " + 20% ", then the
                // short VAT label.
                val pattern = if (card.vat % 1 == 0.0) "0" else "0.0"
                val vatFormat = DecimalFormat(pattern)

                sb.append(" + ")
                sb.append(vatFormat.format(card.vat))
                sb.append("% ")
                sb.append(ResourceUtils.getString(StringResourceIds.content_common_vat_short))
            }

            return FormattedCostState(sb.toString())
        }

        if (Card.CardServicePayment.PAID == card.cardServicePaid ||
            Card.CardServicePayment.FREE == card.cardServicePaid) {

            card.cardServiceExpireAt?.let { expiredAt ->
                val calendar = Calendar.getInstance().apply {
                    time = expiredAt
                    add(Calendar.MONTH, -1)
                }

                if (System.currentTimeMillis() > calendar.timeInMillis) {
                    // Meeting the purchase threshold shows an end date one month after expiry.
                    // Otherwise ExpiredState carries the purchase count, the threshold, the
                    // currency and the expiry date itself.
                    return if (card.purchases >= card.threshold) {
                        val item = Calendar.getInstance().apply {
                            time = expiredAt
                            add(Calendar.MONTH, 1)
                        }
                        val formattedTime = DateFormatter.formatCardDate(item.time)

                        EndFreeDateState(formattedTime)
                    }
                    else {
                        val formattedTime = DateFormatter.formatCardDate(expiredAt)

                        ExpiredState(card.purchases, card.threshold, card.cardCurrency, formattedTime)
                    }
                }
            }
        }

        // A null expiry date, an expiry still more than a month away, or any other payment status
        // yields no row.
        return null
    }

    fun getCardItems(card: Card): List<CardSettingsState> {
        val cardState = card.state

        val items = when (cardState) {
            Card.CardState.BLOCKED, Card.CardState.FULL_BLOCK, Card.CardState.TEMPORARY_BLOCKED -> {
                buildBlockedCardItems(card)
            }
            Card.CardState.EXPIRED -> {
                buildExpiredCardItems()
            }
            Card.CardState.ACTIVE -> {
                buildActiveCardItems(card)
            }
            else -> {
                // Any state outside the blocked, expired and active ones throws, so a new
                // Card.CardState value needs a branch here.
                throw IllegalStateException("Unexpected card state: $cardState")
            }
        }

        return items
    }
}
