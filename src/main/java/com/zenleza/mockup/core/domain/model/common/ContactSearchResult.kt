/*
 * Holds a contact search response: the "search" key's list of Contact entries, each carrying a
 * hash, where PhoneContact and EmailContact add a phone or email.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

class ContactSearchResult {

    @field:SerializedName("search")
    lateinit var contacts: List<Contact>

    open class Contact {
        @field:SerializedName("hash")
        lateinit var hash: String
    }

    class PhoneContact : Contact() {
        @field:SerializedName("phone")
        lateinit var phone: String
    }

    class EmailContact : Contact() {
        @field:SerializedName("email")
        lateinit var email: String
    }
}
