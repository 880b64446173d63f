/*
 * Contract for a PIN field: read, set, clear, submit, enable, and check emptiness and validity.
 */
package com.zenleza.mockup.auth;

import org.jetbrains.annotations.NotNull;

public interface PinInput {
    void setEnabled(boolean isEnabled);

    @NotNull
    String getPin();

    void setPin(@NotNull String password);

    void clear();

    void submit();

    boolean isEmpty();

    boolean isValid();
}
