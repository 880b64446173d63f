package com.zenleza.mockup.changepassword;

import com.zenleza.mockup.contracts.SnackbarHost;

import org.jetbrains.annotations.Nullable;

/**
 * Form view for the old, new and repeated password fields; every setter below accepts null.
 */
public interface PasswordView extends SnackbarHost {
    void resetForm();

    void setOldPasswordError(@Nullable String error);

    void setNewPasswordError(@Nullable String error);

    void setRepeatPasswordError(@Nullable String error);

    void setPasswordHint(@Nullable String hint);

    void setErrorMessage(@Nullable String message);
}
