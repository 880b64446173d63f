/*
 * Lists the states a document can take, and ties each constant to the text that Gson uses for it
 * in JSON and that toString returns.
 */
package com.zenleza.mockup.document2

import com.google.gson.annotations.SerializedName

enum class DocumentState(private val mValue: String) {
    @SerializedName("New")
    NEW("New"),
    @SerializedName("Viewed")
    VIEWED("Viewed"),
    @SerializedName("ReadyForCheck")
    READY_FOR_CHECK("ReadyForCheck"),
    @SerializedName("RejectedAndDeleted")
    REJECTED_AND_DELETED("RejectedAndDeleted"),
    @SerializedName("Checking")
    CHECKING("Checking"),
    @SerializedName("CheckCompleted")
    CHECK_COMPLETED("CheckCompleted"),
    @SerializedName("Canceled")
    CANCELED("Canceled"),
    @SerializedName("Incorrect")
    INCORRECT("Incorrect"),
    @SerializedName("Expired")
    EXPIRED("Expired"),
    @SerializedName("Fraud")
    FRAUD("Fraud"),
    @SerializedName("VerifyAndDelete")
    VERIFY_AND_DELETED("VerifyAndDelete"),
    @SerializedName("NotVerifiedAndDeleted")
    NOT_VERIFY_AND_DELETED("NotVerifiedAndDeleted"),
    @SerializedName("Illegible")
    ILLEGIBLE("Illegible"),
    @SerializedName("NotParsed")
    NOT_PARSED("NotParsed"),
    /**
     * Has no SerializedName, so Gson reads and writes it by its constant name UNKNOWN, not by the
     * Unknown text.
     */
    UNKNOWN("Unknown") ;

    /**
     * Returns the wire text, so string templates and logs show ReadyForCheck rather than
     * READY_FOR_CHECK.
     */
    override fun toString(): String {
        return mValue
    }

    companion object
}
