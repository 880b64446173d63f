/*
 * Pairs a partner link with a redirect URL, both read-only and serialized under partnerLink and
 * redirectUrl.
 */
package com.zenleza.mockup.partner.redirect

import com.google.gson.annotations.SerializedName

class PartnerRedirect (

        @SerializedName("partnerLink")
        private val partnerLink: String,

        @SerializedName("redirectUrl")
        private val redirectUrl: String
)
