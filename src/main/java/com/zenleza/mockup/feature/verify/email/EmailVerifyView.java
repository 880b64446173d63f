/*
 * View extending SnackbarHost and ProgressView2 that exposes Credentials filter state and selects
 * items or shows error codes and message resources by int. It also displays non-null email address
 * and phone number strings.
 */
package com.zenleza.mockup.feature.verify.email;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.email.change.credentials.Credentials;

import org.jetbrains.annotations.NotNull;

public interface EmailVerifyView extends SnackbarHost, ProgressView2 {
    @NotNull
    Credentials getFilterState();

    void selectItem(int i);

    void showEmailAddress(@NotNull String str);

    void showErrorCode(int i);

    void showMessageRes(int i);

    void showPhoneNumber(@NotNull String str);
}
