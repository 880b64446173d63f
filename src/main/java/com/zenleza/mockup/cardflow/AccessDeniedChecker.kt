/*
 * Decides whether a screen should be blocked for PIN-remote access. It runs three checks on the
 * user profile and the service switch. For each check that fails, it asks the item provider for
 * extras keyed by one of the size provider's values. If any check failed, it binds a dialog with
 * those extras to the activity, and it returns true exactly when that happens.
 */
package com.zenleza.mockup.cardflow

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.provider.DialogBinder
import com.zenleza.mockup.contracts.provider.ItemProvider
import com.zenleza.mockup.contracts.provider.SizeProvider
import com.zenleza.mockup.navigation.FragmentFilter
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.core.domain.model.common.SiteOperation
import com.zenleza.mockup.verification2.DocumentChecks as AccessRules
import com.zenleza.mockup.verification2.DocumentChecks.containsEntry
import com.zenleza.mockup.verification2.DocumentChecks.isExpired

class AccessDeniedChecker(
    private val userRepository: ProfileSource,
    private val accessDeniedExtrasFactory: ItemProvider,
    private val accessFlagAccessor: SizeProvider,
    private val accessDeniedDialogStarter: DialogBinder
) : FragmentFilter {
    override fun accepts(activity: FragmentActivity): Boolean {
        val hasPinRemote = userRepository.profile.containsEntry(SiteOperation.SitePINremote)
        // Later checks take precedence over earlier ones.
        var accessDenied = if (!hasPinRemote) {
            accessDeniedExtrasFactory.getItem(accessFlagAccessor.height)
        } else null
        if (userRepository.profile.isExpired()) {
            accessDenied = accessDeniedExtrasFactory.getItem(accessFlagAccessor.spacing)
        }
        if (!AccessRules.isServiceEnabled(ServiceName.PIN_REMOTE)) {
            accessDenied = accessDeniedExtrasFactory.getItem(accessFlagAccessor.padding)
        }

        // Example: a profile with no PIN entry that is also expired, while the service is
        // disabled, ends with the padding-keyed extras. With all three checks passing, nothing is
        // shown and the method returns false.
        accessDenied?.let { accessDeniedDialogStarter.bindDialog(it, activity) }
        return accessDenied != null
    }
}
