/*
 * Actions the profile screen sends to its view model: a row click carrying its item, opening the
 * main screen, or closing.
 */
package com.zenleza.mockup.profile.userprofile

import com.zenleza.mockup.profile.userprofile.adapter.UserProfileItem

sealed class UserProfileAction {
    class ItemClicked(val item: UserProfileItem) : UserProfileAction()
    object OpenMain : UserProfileAction()
    object Close : UserProfileAction()
}
