/*
 * Declares four actions a caller can send: close, reset, and submit or replace a UserNotification,
 * where replace also takes a position.
 */
package com.zenleza.mockup.alerts;

import com.zenleza.mockup.model.UserNotification;

import org.jetbrains.annotations.NotNull;

public interface SetupPresenter {
    void close();

    void onReset();

    void replace(@NotNull UserNotification userNotification, int position);

    void submit(@NotNull UserNotification userNotification);
}
