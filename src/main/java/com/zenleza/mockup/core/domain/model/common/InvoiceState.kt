/*
 * Invoice states whose toString returns the server's wire string, which fromValue maps back to a
 * constant.
 */
package com.zenleza.mockup.core.domain.model.common

enum class InvoiceState(private val value: String) {
    OPEN("Open"),
    PAY("Pay"),
    WAITING_FOR_AUTOMATIC_ADMISSION("WaitingForAutomaticAdmission"),
    /**
     * The wire string keeps the spelling "Successed", and fromValue must match that spelling.
     */
    SUCCEED("Successed"),
    REJECTED("Rejected"),
    ON_VERIFICATION("OnVerification"),
    BLOCKED("Blocked"),
    REFUNDED("Refunded"),
    WAITING_FOR_MANUAL_ADMISSION("WaitingForManualAdmission"),
    UNKNOWN("Unknown");

    override fun toString() = value

    companion object {
        /**
         * Matching ignores case, so "pay" gives PAY, and a string with no match gives UNKNOWN
         * instead of null.
         */
        fun fromValue(value: String) = values().find { it.toString().equals(value, true) }
                ?: UNKNOWN
    }
}
