/*
 * Lists the two kinds of update the profile view model sends: new list items, or a logout prompt.
 */
package com.zenleza.mockup.profile.redesign.userprofile

import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.profile.redesign.userprofile.adapter.UserProfileItem

sealed class UserProfileUpdate : Stateful {

    class ItemsUpdate(val items: List<UserProfileItem>) : UserProfileUpdate()

    object LogoutUpdate : UserProfileUpdate()
}
