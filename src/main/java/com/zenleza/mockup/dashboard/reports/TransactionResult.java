/*
 * Immutable pair of an int code and an untyped, possibly null payload, handed to
 * TransactionView.showTransaction; callers must cast the payload themselves.
 */
package com.zenleza.mockup.dashboard.reports;

import org.jetbrains.annotations.Nullable;

public final class TransactionResult {
    private final int code;
    @Nullable
    private final Object payload;

    public TransactionResult(int code, @Nullable Object payload) {
        this.code = code;
        this.payload = payload;
    }

    @Nullable
    public final Object getPayload() {
        return this.payload;
    }

    public final int getCode() {
        return this.code;
    }
}
