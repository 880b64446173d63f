/*
 * Gson-mapped response listing entries that pair a hash with ewallet strings; reading a lateinit
 * field that the JSON lacked throws.
 */
package com.zenleza.mockup.f0.wallet

import com.google.gson.annotations.SerializedName

class WalletsResponse {
    @SerializedName("result")
    lateinit var result: List<WalletEntry>

    class WalletEntry {
        @SerializedName("hash")
        lateinit var hash: String

        @SerializedName("ewallets")
        lateinit var ewallets: List<String>
    }
}
