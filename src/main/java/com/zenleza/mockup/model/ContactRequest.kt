/*
 * Gson request body naming a contact value and its kind. The enum constants serialize as Phone,
 * Email or Epid, and a null isNewContact is left out under Gson's default settings.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

class ContactRequest(
    @SerializedName("contact")      var contact: String,
    @SerializedName("contactType")  var contactType: ContactType,
    @SerializedName("isNewContact") var newContact: Boolean? = null
) {

    enum class ContactType {
        @SerializedName("Phone") PHONE,
        @SerializedName("Email") EMAIL,
        @SerializedName("Epid")  EPID;
    }

}
