/*
 * Row model for a plain action entry; notice is off unless a caller sets it.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter

class ActionItem(
    val icon: Int,
    val titleRes: Int,
    val notice: Boolean = false,
    item: RedesignProfileSection
) : UserProfileItem(item)
