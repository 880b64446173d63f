/*
 * Immutable holder for one password rule: an optional title, message, pattern and numeric limit,
 * plus a required flag. Every field is set once in the constructor and only read through getters.
 */
package com.zenleza.mockup.changepassword.model;

import org.jetbrains.annotations.Nullable;

public final class PasswordPolicy {
    @Nullable
    private final String title;
    @Nullable
    private final String message;
    @Nullable
    private final String pattern;
    private final boolean required;
    /**
     * Boxed Integer, so it may be null, unlike required, which is a primitive boolean and always
     * holds a value.
     */
    @Nullable
    private final Integer limit;

    public PasswordPolicy(@Nullable String title, @Nullable String message, @Nullable String pattern, boolean required, @Nullable Integer limit) {
        this.title = title;
        this.message = message;
        this.pattern = pattern;
        this.required = required;
        this.limit = limit;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }

    @Nullable
    public final String getPattern() {
        return this.pattern;
    }

    @Nullable
    public final Integer getLimit() {
        return this.limit;
    }

    public final boolean isRequired() {
        return this.required;
    }
}
