/*
 * Payment source kinds, each carrying a fixed display string returned by getStringPresentation.
 * WALLET's string differs from its constant name.
 */
package com.zenleza.mockup.dashboard.transactions;

import org.jetbrains.annotations.NotNull;

public enum PaymentSource {
    WALLET("EWallet"),
    CARD("Card"),
    ANY("Any");
    
    @NotNull
    private final String stringPresentation;

    PaymentSource(String str) {
        this.stringPresentation = str;
    }

    @NotNull
    public final String getStringPresentation() {
        return this.stringPresentation;
    }
}
