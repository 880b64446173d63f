package com.zenleza.mockup.changepassword;

import com.zenleza.mockup.changepassword.model.PasswordPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a message, a result text, or the policy rules for a password field.
 */
public interface PasswordFieldView {
    void showMessage(@NotNull String message);

    void showResult(@NotNull String result);

    void showPolicy(@NotNull PasswordPolicy passwordPolicy);
}
