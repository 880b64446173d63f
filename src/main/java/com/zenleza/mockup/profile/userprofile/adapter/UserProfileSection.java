/*
 * Six fixed section kinds; ordinal() follows declaration order, with PROFILE as 0.
 */
package com.zenleza.mockup.profile.userprofile.adapter;

public enum UserProfileSection {
    PROFILE,
    CHANGE_PHONE,
    CHANGE_EMAIL,
    ADDRESS,
    ADD_DOCUMENT,
    CLOSE_ACCOUNT
}
