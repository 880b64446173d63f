/*
 * Decides which event a card link leads to. With a cached PIN user id and a loaded profile, the
 * profile's KYC level and card currencies pick the event; otherwise BackEvent is emitted. The work
 * runs inside Maybe.fromCallable, so it happens only on subscription.
 */
package com.zenleza.mockup.deeplink

import com.zenleza.mockup.events.AppEvent
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.KycLevel
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.Preconditions
import io.reactivex.rxjava3.core.Maybe

internal class CardDeepLinkHandler(private val cache: AuthManager, private val userRepository: ProfileSource) : DeepLinkParser<AppEvent> {
    override fun parse(link: String?): Maybe<AppEvent> =
            Maybe.fromCallable {
                if (isPinUserPresent()) {
                    val user = userRepository.profile!!
                    Preconditions.checkNotNull(user)
                    mapAccountToState(user)
                } else {
                    AppEvent.BackEvent
                }
            }


    /**
     * True only when the value cached under "user_id_for_pin" is neither null nor empty and the
     * repository currently holds a profile.
     */
    private fun isPinUserPresent() =
            !cache.getObject("user_id_for_pin", String::class.java).isNullOrEmpty() && userRepository.profile != null

    /**
     * KYC2 with at least one USD card gives DismissEvent, while KYC2 with no USD card or null
     * cards gives CloseEvent. KYC5 and every unlisted level fall back to BackEvent.
     */
    private fun mapAccountToState(user: User) = when (user.kycId) {
        KycLevel.KYC5 -> AppEvent.BackEvent
        KycLevel.KYC0, KycLevel.KYC1 -> AppEvent.DismissEvent
        KycLevel.KYC2 -> if (user.cards.orEmpty().any { it.cardCurrency == CurrencyCode.USD })
            AppEvent.DismissEvent
        else
            AppEvent.CloseEvent
        else -> AppEvent.BackEvent
    }
}
