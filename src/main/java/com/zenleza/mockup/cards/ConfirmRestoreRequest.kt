/*
 * Final step of a restore: it carries the account, a RestoreConfirmation that wraps the code, and
 * an optional new password, its repeat and a lifetime, each under the JSON name Gson writes.
 * Equality covers all five fields, and the confirmation is compared through
 * RestoreConfirmation.equals, which looks only at its code.
 */
package com.zenleza.mockup.cards

import com.google.gson.annotations.SerializedName

/**
 * confirmation and the three optional fields are declared var but private, so only code inside
 * this class can reassign them after construction.
 */
internal class ConfirmRestoreRequest (
        @SerializedName("account")
        private val account: String,
        @SerializedName("confirmation")
        private var confirmation: RestoreConfirmation,
        @SerializedName("newPassword")
        private var newPassword: String?,
        @SerializedName("confirmPassword")
        private var confirmPassword: String?,
        @SerializedName("passwordLifetime")
        private var passwordLifetime: Int?
){
    override fun toString(): String {
        return "ConfirmRestoreRequest(account=$account, confirmation=$confirmation, " +
                "newPassword=$newPassword, confirmPassword=$confirmPassword, " +
                "passwordLifetime=$passwordLifetime)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConfirmRestoreRequest

        if (account != other.account) return false
        if (confirmation != other.confirmation) return false
        if (newPassword != other.newPassword) return false
        if (confirmPassword != other.confirmPassword) return false
        if (passwordLifetime != other.passwordLifetime) return false

        return true
    }

    /**
     * Each null optional field adds 0. With all three null, the result is (31*account.hashCode() +
     * confirmation.hashCode()) * 31 * 31 * 31.
     */
    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + confirmation.hashCode()
        result = 31 * result + (newPassword?.hashCode() ?: 0)
        result = 31 * result + (confirmPassword?.hashCode() ?: 0)
        result = 31 * result + (passwordLifetime?.hashCode() ?: 0)
        return result
    }

}
