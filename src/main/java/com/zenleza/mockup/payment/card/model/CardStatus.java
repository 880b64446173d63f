/*
 * Pairs an InvoiceState with a text description read from JSON; both stay null when their keys are
 * absent and are only read through getters.
 */
package com.zenleza.mockup.payment.card.model;

import com.zenleza.mockup.core.domain.model.common.InvoiceState;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class CardStatus {
    @SerializedName("description")
    @Nullable
    private String description;

    @SerializedName("state")
    @Nullable
    private InvoiceState state;

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    @Nullable
    public final InvoiceState getState() {
        return this.state;
    }
}
