/*
 * Lists the six profile sections, from the main profile through closing the account.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter;

public enum RedesignProfileSection {
    PROFILE,
    CHANGE_PHONE,
    CHANGE_EMAIL,
    ADDRESS,
    ADD_DOCUMENT,
    CLOSE_ACCOUNT
}
