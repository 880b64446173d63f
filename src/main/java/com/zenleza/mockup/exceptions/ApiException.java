/*
 * Checked exception that carries only a message, which may be null.
 */
package com.zenleza.mockup.exceptions;

import org.jetbrains.annotations.Nullable;

public final class ApiException extends Exception {
    public ApiException(@Nullable String message) {
        super(message);
    }
}
