/*
 * Carries a single partner link string, written to JSON under the key partnerLink.
 */
package com.zenleza.mockup.partner.finance

import com.google.gson.annotations.SerializedName

class PartnerLinkRequest (

        @SerializedName("partnerLink")
        private val partnerLink: String
)
