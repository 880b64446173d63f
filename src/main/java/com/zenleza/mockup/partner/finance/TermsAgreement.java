package com.zenleza.mockup.partner.finance;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * Gson model holding the termsAccepted value, decoded into TermsState from Accepted or
 * NotAccepted; an unmatched string yields null.
 */
public final class TermsAgreement {
    @SerializedName("termsAccepted")
    @NotNull
    private TermsState termsAccepted;

    @NotNull
    public final TermsState getTermsAccepted() {
        return this.termsAccepted;
    }
}
