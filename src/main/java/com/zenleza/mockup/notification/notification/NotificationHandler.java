/*
 * Contract with one display method taking a non-null Android Context and Bundle.
 */
package com.zenleza.mockup.notification.notification;

import android.content.Context;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface NotificationHandler {
    void display(@NotNull Context context, @NotNull Bundle bundle);
}
