package com.zenleza.mockup.card.access2

import com.zenleza.mockup.contracts.provider.SizeProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.SiteOperation as Permission
import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.verification2.DocumentChecks.containsEntry
import com.zenleza.mockup.verification2.DocumentChecks.isExpired
import com.zenleza.mockup.verification2.DocumentChecks.isServiceEnabled

/**
 * Provides the access code for the remote PIN feature, 0 when access is granted.
 * The card itself is not checked here.
 *
 * @param userRepository - provides the current user profile
 */
internal class PinRemoteAccessResolver(
    private val userRepository: ProfileSource,
    private val flagAccessor: SizeProvider
) : LimitProvider {

    override fun getLimitCode(card: Card): Int {
        // Checks run in order and the first failure wins, so a missing permission is reported even
        // when the profile is also expired. The result is 0 only if all three pass.
        return when {
            !userRepository.profile.containsEntry(Permission.SitePINremote) -> {
                flagAccessor.height
            }
            userRepository.profile.isExpired() -> {
                flagAccessor.spacing
            }
            // This check takes no profile; it depends only on the service name.
            !isServiceEnabled(ServiceName.PIN_REMOTE) -> {
                flagAccessor.padding
            }
            else -> 0
        }
    }
}
