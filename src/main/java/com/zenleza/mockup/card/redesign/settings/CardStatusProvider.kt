package com.zenleza.mockup.card.redesign.settings

import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.resources6.StringResourceIds

/**
 * Builds the banner for an expired card or one that expires soon, unless the profile already holds
 * its replacement (a card whose prevCardId is this card's id). Other cards get no banner.
 */
class CardStatusProvider(private val userRepository: ProfileSource) {

    fun buildStatusItem(card: Card): CardStatusItem? {
        val replaced = userRepository.getProfile()?.cards?.any { it.prevCardId == card.id } == true
        return when {
            replaced -> null
            card.state == Card.CardState.EXPIRED ->
                CardStatusItem(StringResourceIds.card_status_expired, StringResourceIds.card_expired_short_description)
            card.isExpiresSoon ->
                CardStatusItem(StringResourceIds.card_status_expires_soon, StringResourceIds.card_expire_soon_short_description)
            else -> null
        }
    }
}
