package com.zenleza.mockup.passport;

import org.jetbrains.annotations.Nullable;

/**
 * Исключение, инкапсулирующее информацию об ошибке, связанной с аутентификацией через telegram-passport.
 *
 * Предоставляет дополнительную возможность определения, можно ли повторить попытку.
 */
public final class PassportException extends Exception {
    /**
     * This is fixed at construction and tells callers whether repeating the same passport request
     * may succeed.
     */
    private final boolean retryable;

    /**
     * The message may be null.
     */
    public PassportException(boolean retryable, @Nullable String message) {
        super(message);
        this.retryable = retryable;
    }

    public final boolean getRetryable() {
        return retryable;
    }
}
