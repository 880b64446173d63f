/*
 * Declares the change-password screen's UI callbacks: hiding the keyboard, snackbar hosting, and
 * nullable text setters for the subtitle, the hint and each error field.
 */
package com.zenleza.mockup.changepassword;

import com.zenleza.mockup.contracts.SnackbarHost;

import org.jetbrains.annotations.Nullable;

public interface PasswordView extends SnackbarHost {
    void hideKeyboard();

    void showRepeatError(@Nullable String error);

    void showSubtitle(@Nullable String error);

    void showLengthError(@Nullable String error);

    void showPasswordHint(@Nullable String hint);

    void showPasswordError(@Nullable String error);
}
