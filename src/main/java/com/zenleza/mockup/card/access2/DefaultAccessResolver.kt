package com.zenleza.mockup.card.access2

import com.zenleza.mockup.contracts.provider.SizeProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.verification2.DocumentChecks.isExpired

/**
 * Provides the default access code, 0 when access is granted.
 * Only the user profile is checked here.
 *
 * @param userRepository - provides the current user profile
 */
internal class DefaultAccessResolver(
    private val userRepository: ProfileSource,
    private val flagAccessor: SizeProvider
) : FeeProvider {

    /**
     * The card is not consulted. An expired profile gives the same spacing code that
     * PinRemoteAccessResolver returns for expiry.
     */
    override fun getFeeCode(card: Card): Int {
        return if (userRepository.profile.isExpired()) {
            flagAccessor.spacing
        } else {
            0
        }
    }
}
