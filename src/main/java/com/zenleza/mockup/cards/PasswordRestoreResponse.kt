/*
 * Holds the server's reply to a restore start: the account, a group description, extra
 * RestoreField inputs to collect, the restore id, and where the code was sent. Gson fills the
 * properties by reflection using their serialized names, so the private setters do not block
 * deserialization. Callers can read these fields but only account can be set from outside.
 */
package com.zenleza.mockup.cards

import com.google.gson.annotations.SerializedName

class PasswordRestoreResponse {

    @SerializedName("account")
    var account: String? = null
    @SerializedName("groupDescription")
    var groupDescription: String? = null
        private set
    @SerializedName("additionalFields")
    var additionalFields: List<RestoreField>? = null
        private set
    /**
     * restoreId is lateinit. Reading it before Gson sets it throws
     * UninitializedPropertyAccessException, and toString, equals and hashCode all read it.
     */
    @SerializedName("restoreId")
    lateinit var restoreId: String
    @SerializedName("isSendToEmail")
    var isSendToEmail: Boolean = false
        private set
    @SerializedName("sendTo")
    var sendTo: String? = null
        private set

    override fun toString(): String {
        return "PasswordRestoreResponse(account=$account, groupDescription=$groupDescription, additionalFields=$additionalFields, restoreId=$restoreId, isSendToEmail=$isSendToEmail, sendTo=$sendTo)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PasswordRestoreResponse

        if (account != other.account) return false
        if (groupDescription != other.groupDescription) return false
        if (additionalFields != other.additionalFields) return false
        if (restoreId != other.restoreId) return false
        if (isSendToEmail != other.isSendToEmail) return false
        if (sendTo != other.sendTo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = account?.hashCode() ?: 0
        result = 31 * result + (groupDescription?.hashCode() ?: 0)
        result = 31 * result + (additionalFields?.hashCode() ?: 0)
        result = 31 * result + restoreId.hashCode()
        // The Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (isSendToEmail) 1 else 0)
        result = 31 * result + (sendTo?.hashCode() ?: 0)
        return result
    }


}
