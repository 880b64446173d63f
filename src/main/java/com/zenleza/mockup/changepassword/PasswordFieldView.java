/*
 * Declares a password field's display callbacks: a hint text, an error text, and a PasswordPolicy
 * rule to render.
 */
package com.zenleza.mockup.changepassword;

import com.zenleza.mockup.changepassword.model.PasswordPolicy;

import org.jetbrains.annotations.NotNull;

public interface PasswordFieldView {
    void showHint(@NotNull String value);

    void showError(@NotNull String value);

    void showRule(@NotNull PasswordPolicy viewModel);
}
