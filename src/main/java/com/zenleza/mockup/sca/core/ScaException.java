/*
 * Checked exception whose nullable message is kept in its own field and returned unchanged by
 * getMessage.
 */
package com.zenleza.mockup.sca.core;

import org.jetbrains.annotations.Nullable;

public final class ScaException extends Exception {

    @Nullable
    private final String message;

    public ScaException(@Nullable String message) {
        super(message);
        this.message = message;
    }

    @Nullable
    @Override
    public String getMessage() {
        return this.message;
    }
}
