/*
 * Decides whether the current profile must see an access-denied dialog, and starts that dialog as
 * a side effect. When the profile's isExpired check is true, the reason read from
 * accessFlagAccessor is turned into extras by accessDeniedExtrasFactory. Those extras are passed
 * with the activity to accessDeniedDialogStarter.
 */
package com.zenleza.mockup.card.access

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.provider.DialogBinder
import com.zenleza.mockup.contracts.provider.ItemProvider
import com.zenleza.mockup.contracts.provider.SizeProvider
import com.zenleza.mockup.contracts.presenter.DialogChecker
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.verification2.DocumentChecks.isExpired

class AccessDeniedChecker(
        private val accessFlagAccessor: SizeProvider,
        private val accessDeniedDialogStarter: DialogBinder,
        private val accessDeniedExtrasFactory: ItemProvider,
        private val userRepository: ProfileSource) : DialogChecker {

    override fun shouldShow(activity: FragmentActivity): Boolean {
        val user = userRepository.profile
        val isExpired = user.isExpired()
        if (isExpired) {
            val accessDenyReason = accessFlagAccessor.spacing
            val extras = accessDeniedExtrasFactory.getItem(accessDenyReason)
            accessDeniedDialogStarter.bindDialog(extras, activity)
            // Returning true tells the caller that the dialog was started.
            return true
        }
        return false
    }
}
