/*
 * Lists transaction types with readable labels returned by toString. With no @SerializedName, Gson
 * reads and writes them by constant name, not by label.
 */
package com.zenleza.mockup.core.domain.model.common;

import org.jetbrains.annotations.NotNull;

public enum TransactionType {
    INCOMING_BANK_WIRE_WC("Incoming Bank WIRE WC"),
    OUTGOING_BANK_WIRE_WC("Outgoing Bank WIRE WC"),
    ACH_WAVE_CREST("ACH WaveCrest"),
    REFIL_PURSE_FROM_EXTERNAL_CARD("RefilPurseFromExternalCard"),
    CARD_LOAD("Card Load"),
    CARD_UNLOAD("Card Unload"),
    CURRENCY_EXCHANGE("Currency Exchange"),
    DEFAULT_YEAR_MEMBERSHIP_FEE("Default Year Membership Fee"),
    FIRST_YEAR_MEMBERSHIP_FEE("First Year Membership Fee"),
    INTERNAL_PAYMENT("Internal Payment"),
    MASS_PAYMENT("Mass Payment"),
    UNIDENTIFIED_BANK_WIRE("Unidentified Bank Wire"),
    /**
     * UNKNOWN is an ordinary constant, and nothing in this enum selects it for unmatched input.
     */
    UNKNOWN("Unknown");

    private final String mValue;

    TransactionType(String mValue) {
        this.mValue = mValue;
    }

    @NotNull
    @Override
    public String toString() {
        return mValue;
    }
}
