/*
 * Wraps the JSON array under settings into a list of per-group NotificationSettings; the getter
 * returns null when the key is missing.
 */
package com.zenleza.mockup.notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class NotificationSettingsList {

    @SerializedName("settings")
    @Nullable
    private List<NotificationSettings> settings;

    @Nullable
    public final List<NotificationSettings> getSettings() {
        return this.settings;
    }
}
