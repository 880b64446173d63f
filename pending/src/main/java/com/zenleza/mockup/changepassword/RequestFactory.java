package com.zenleza.mockup.changepassword;

import com.zenleza.mockup.network.user.password.PasswordChangeRequest;

import m.c.a.b.b;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the password-change call for a request; the result is never null.
 */
public interface RequestFactory {
    @NotNull
    b changePassword(@NotNull PasswordChangeRequest request);
}
