/*
 * Base for every row entry, carrying a UserProfileSection passed up by each subclass.
 */
package com.zenleza.mockup.profile.userprofile.adapter

abstract class UserProfileItem(val item: UserProfileSection)
