/*
 * View contract for phone confirmation that reads the entered code and phone number, shows the
 * prompt, status and a countdown, and inherits snackbar and progress behavior.
 */
package com.zenleza.mockup.contactconfirm;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.calls.contact.ContactState;
import com.zenleza.mockup.contracts.SnackbarHost;

import org.jetbrains.annotations.NotNull;

public interface PhoneVerifyView extends SnackbarHost, ProgressView2 {
    @NotNull
    String getCode();

    @NotNull
    String getPhoneNumber();

    void showPhoneNumber(@NotNull String phoneNumber);

    void showPrompt(@NotNull ContactState contactState);

    void showStatus(@NotNull ContactState contactState);

    void showTimer(int seconds);
}
