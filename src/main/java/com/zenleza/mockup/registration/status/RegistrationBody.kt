/*
 * Builds the JSON body for a registration request from an optional panToken, promoCode and
 * password, plus a newsEnabled flag that defaults to false.
 */
package com.zenleza.mockup.registration.status

import com.google.gson.annotations.SerializedName

internal class RegistrationBody(
    @SerializedName("panToken")
    private val panToken: String? = null,
    @SerializedName("promoCode")
    private val promoCode: String? = null,
    @SerializedName("password")
    private val password: String? = null,
    @SerializedName("newsEnabled")
    private val newsEnabled: Boolean = false
) {
    /**
     * These are set outside the constructor, so callers cannot choose them: each new instance
     * holds clientType 0, passwordLifeTime 6 and systemTermsAccepted true.
     */
    @SerializedName("clientType")
    private var clientType: Int = 0
    @SerializedName("passwordLifeTime")
    private val passwordLifeTime: Int = 6
    @SerializedName("systemTermsAccepted")
    private val systemTermsAccepted: Boolean = true
}
