/*
 * Request body that starts a restore. It holds the account identifier and a captcha answer,
 * serialized as "account" and "captcha". Both are non-null, so equals compares them directly and
 * hashCode gives 31*account.hashCode() + captcha.hashCode().
 */
package com.zenleza.mockup.cards

import com.google.gson.annotations.SerializedName

internal class PasswordRestoreRequest(
        @SerializedName("account")
        private val account: String,
        @SerializedName("captcha")
        private val captcha: String
) {

    override fun toString(): String {
        return "PasswordRestoreRequest(account=$account, captcha=$captcha)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PasswordRestoreRequest

        if (account != other.account) return false
        if (captcha != other.captcha) return false

        return true
    }

    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + captcha.hashCode()
        return result
    }


}
