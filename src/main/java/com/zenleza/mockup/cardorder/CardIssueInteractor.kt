/*
 * Decides whether a user may order a card in a given currency or reissue one, and turns tariffs
 * into display strings for the order screen. Availability comes from the user's card list, the
 * user's recorded site operations and the approval flag. Pricing takes the first commission item
 * of each tariff for the currency. The creation title is also the tariff name the presenter looks
 * up, so it decides which creation tariff gets priced.
 */
package com.zenleza.mockup.cardorder

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency
import com.zenleza.mockup.core.domain.model.common.OperationKind
import com.zenleza.mockup.core.domain.model.common.SiteOperation
import com.zenleza.mockup.core.domain.model.common.Tariff
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.format.MoneyFormatter as MoneyUtils
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.CardStatus
import com.zenleza.mockup.dashboard.cards.CardMapper.hasOrderedRawCards
import com.zenleza.mockup.verification2.DocumentChecks.contains
import com.zenleza.mockup.verification2.DocumentChecks.containsEntry
import com.zenleza.mockup.verification2.DocumentChecks.isApproved

class CardIssueInteractor : ApiResponseHandler2() {

    companion object {
        const val FIRST_CARD_ISSUE = "First Card Creation"
        const val SECOND_CARD_ISSUE = "Second Card Creation"
    }

    /**
     * Only USD and EUR get a limit, 300 in their own currency; any other currency yields an empty
     * string.
     */
    private fun formatFreeServiceLimit(currency: Currency): String {
        return when (currency) {
            Currency.USD -> MoneyUtils.prettyMoney(300.0, Currency.USD)
            Currency.EUR -> MoneyUtils.prettyMoney(300.0, Currency.EUR)
            else -> ""
        }
    }

    fun getCurrencyAvailability(user: User, currency: Currency): OrderAvailability {
        // Only the first card in this currency is checked; a null card list counts as having no
        // card.
        val card = user.cards?.firstOrNull { card ->
            currency == card.cardCurrency
        }

        return if (card != null) {
            // A card in ORDER status can still be ordered, but only when the CardCreating entry is
            // present.
            if (CardMapper.statusOf(card) == CardStatus.ORDER) {
                if (user.containsEntry(SiteOperation.CardCreating)) {
                    OrderAvailability.AVAILABLE
                } else {
                    OrderAvailability.UNAVAILABLE_KYC2
                }
            } else {
                OrderAvailability.ALREADY_EXISTS
            }
        } else {
            // With no card in this currency, an unapproved user may order, and an approved user
            // needs the CardCreating entry; for example, approved without it gives
            // UNAVAILABLE_KYC2.
            if (!user.isApproved
                    || user.containsEntry(SiteOperation.CardCreating)) {
                OrderAvailability.AVAILABLE
            } else {
                OrderAvailability.UNAVAILABLE_KYC2
            }
        }
    }

    fun getReissueAvailability(user: User): CurrencyAvailability {
        // Both conditions must hold: the SiteSetCardReissue entry is present and no CardReissue
        // operation is recorded.
        return if (user.containsEntry(SiteOperation.SiteSetCardReissue)
                && OperationKind.CardReissue !in user) {
            CurrencyAvailability.AVAILABLE
        } else {
            CurrencyAvailability.UNAVAILABLE
        }
    }

    fun buildPriceInfo(currency: Currency, creationTariff: Tariff?, serviceFeeTariff: Tariff?): PriceInfo {
        // A missing tariff, commission or item leaves the price null, and it becomes an empty
        // string below.
        val creationPrice = creationTariff?.findCommission(currency)?.commissionItems?.firstOrNull()
        val servicePrice = serviceFeeTariff?.findCommission(currency)?.commissionItems?.firstOrNull()
        return PriceInfo(
                price = creationPrice?.let { MoneyUtils.prettyMoney(it.fix, currency) } ?: "",
                serviceFee = servicePrice?.let { MoneyUtils.prettyMoney(it.fix, currency) } ?: "",
                freeServiceLimit = formatFreeServiceLimit(currency)
        )
    }

    fun getCreationTitle(user: User?): String {
        return if (user?.cards.hasOrderedRawCards()) {
            SECOND_CARD_ISSUE
        } else {
            FIRST_CARD_ISSUE
        }
    }
}
