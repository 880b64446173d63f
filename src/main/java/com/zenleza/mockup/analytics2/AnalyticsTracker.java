/*
 * Contract for an analytics back end. It takes a Context, can be started and flushed, accepts
 * profile, user and screen data, and records AnalyticsEvent values with or without an extra
 * Bundle.
 */
package com.zenleza.mockup.analytics2;

import android.content.Context;
import android.os.Bundle;

import com.zenleza.mockup.core.domain.model.common.User;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnalyticsTracker {

    void attach(@NotNull Context context);

    void start();

    void flush();

    void setProfile(@Nullable User user);

    void setUser(@Nullable String widgetName, @NotNull String dimension);

    void setScreen(@NotNull String screen);

    void track(@NotNull AnalyticsEvent event);

    void trackWithBundle(@NotNull AnalyticsEvent event, @NotNull Bundle extras);
}
