/*
 * Pairs a provider string with an identity string, both read-only and serialized under the keys
 * provider and identity.
 */
package com.zenleza.mockup.partner.finance

import com.google.gson.annotations.SerializedName

class ProviderIdentity (
        @SerializedName("provider")
        private val provider: String,

        @SerializedName("identity")
        private val identity: String
)
