/*
 * Row model carrying a User and an Int count, plus its section.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter

import com.zenleza.mockup.core.domain.model.common.User

class UserItem(
    val user: User,
    val count: Int,
    item: RedesignProfileSection
) : UserProfileItem(item)
