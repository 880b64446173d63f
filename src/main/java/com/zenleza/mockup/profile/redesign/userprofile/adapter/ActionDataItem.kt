/*
 * Row model for an action entry that also shows a nullable description.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter

class ActionDataItem(
    val icon: Int,
    val titleRes: Int,
    val description: String?,
    item: RedesignProfileSection
) : UserProfileItem(item)
