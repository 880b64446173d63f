/*
 * Turns a PasswordChangeBody into a Completable that reports the request's completion or error.
 */
package com.zenleza.mockup.changepassword;

import com.zenleza.mockup.request.password.PasswordChangeBody;

import io.reactivex.rxjava3.core.Completable;

import org.jetbrains.annotations.NotNull;

public interface RequestFactory {
    @NotNull
    Completable createRequest(@NotNull PasswordChangeBody request);
}
