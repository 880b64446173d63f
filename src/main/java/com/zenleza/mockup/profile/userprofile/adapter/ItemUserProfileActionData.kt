/*
 * Action row entry with icon and title resources and a nullable description.
 */
package com.zenleza.mockup.profile.userprofile.adapter

class ItemUserProfileActionData(val icon: Int, val title: Int, val description: String?, item: UserProfileSection)
    : UserProfileItem(item)
