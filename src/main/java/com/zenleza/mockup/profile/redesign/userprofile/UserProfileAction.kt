/*
 * The three view actions that the profile view model reacts to: opening the main screen, closing,
 * and tapping a profile row.
 */
package com.zenleza.mockup.profile.redesign.userprofile

import com.zenleza.mockup.profile.redesign.userprofile.adapter.UserProfileItem

sealed class UserProfileAction {
    object OpenMainAction : UserProfileAction()
    object CloseAction : UserProfileAction()
    class ItemClickAction(val item: UserProfileItem) : UserProfileAction()
}
