/*
 * List entry holding a user and a status string resource id.
 */
package com.zenleza.mockup.profile.userprofile.adapter

import com.zenleza.mockup.core.domain.model.common.User

class ItemUserProfile(val user: User, val statusResId: Int, item: UserProfileSection)
    : UserProfileItem(item)
