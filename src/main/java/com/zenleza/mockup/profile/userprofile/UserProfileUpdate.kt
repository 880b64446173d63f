/*
 * Updates the profile view model emits: a full item list to show, or a logout confirmation
 * request.
 */
package com.zenleza.mockup.profile.userprofile

import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.profile.userprofile.adapter.UserProfileItem

sealed class UserProfileUpdate : Stateful {

    object LogoutRequested : UserProfileUpdate()

    class ItemsLoaded(
            val items: List<UserProfileItem>
    ) : UserProfileUpdate()

}
