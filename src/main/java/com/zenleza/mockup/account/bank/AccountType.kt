/*
 * Lists the two account kinds, parsed from the JSON strings Common and Personal, and gives each a
 * header text for display.
 */
package com.zenleza.mockup.account.bank

import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.model.HeaderProvider
import com.google.gson.annotations.SerializedName

/**
 * text is a string resource id, not the text itself; each constant's getHeader turns it into a
 * string through ResourceUtils on every call.
 */
enum class AccountType(val text: Int) : HeaderProvider {

    @SerializedName("Common")
    COMMON(StringResources.content_membership_epa_account) {
        override fun getHeader() = ResourceUtils.getString(text)
    },
    @SerializedName("Personal")
    PERSONAL(StringResources.content_membership_personal_account) {
        override fun getHeader() = ResourceUtils.getString(text)
    }
}
