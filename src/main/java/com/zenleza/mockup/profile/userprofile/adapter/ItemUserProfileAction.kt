/*
 * Action row entry with icon and title resources and a notice flag defaulting to false.
 */
package com.zenleza.mockup.profile.userprofile.adapter

class ItemUserProfileAction(val icon: Int, val title: Int, val noticeVisible: Boolean = false, item: UserProfileSection)
    : UserProfileItem(item)
