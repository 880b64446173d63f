/*
 * Three vote states that Gson maps to NotVoted, NotAgreed and Agreed; toString returns the same
 * strings, so text built from a value matches its wire form.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum VoteStatus {

    @SerializedName("NotVoted")
    NOT_VOTED("NotVoted"),

    @SerializedName("NotAgreed")
    NOT_AGREED("NotAgreed"),

    @SerializedName("Agreed")
    AGREED("Agreed");

    private final String value;

    VoteStatus(String status) {
        this.value = status;
    }

    @NotNull
    @Override
    public String toString() {
        return this.value;
    }

}
