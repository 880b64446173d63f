/*
 * Callback reporting that the setting identified by a SettingKey was switched to the given checked
 * state.
 */
package com.zenleza.mockup.notifications.settings;

import com.zenleza.mockup.items.SettingKey;

import org.jetbrains.annotations.NotNull;

public interface ItemChangeListener {
    void onItemChanged(@NotNull SettingKey key, boolean checked);
}
