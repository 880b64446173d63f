/*
 * Common base for the row models the delegates here accept, each tied to a RedesignProfileSection.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter

abstract class UserProfileItem(val item: RedesignProfileSection)
