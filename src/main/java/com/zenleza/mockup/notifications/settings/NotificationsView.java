/*
 * Declares the notification settings UI: showing a list of items, updating one item by SettingKey
 * with optional checked, enabled and loading flags, and snackbar support. A static helper sets
 * omitted flags to null before calling updateItem.
 */
package com.zenleza.mockup.notifications.settings;

import java.util.List;

import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.items.BaseItem;
import com.zenleza.mockup.items.SettingKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NotificationsView extends SnackbarHost {
    void showItems(@NotNull List<? extends BaseItem> items);

    void updateItem(@NotNull SettingKey settingKey, @Nullable Boolean checked, @Nullable Boolean enabled, @Nullable Boolean loading);

    final class DefaultImpls {
        // Default-argument bridge: each set bit in mask replaces the matching argument with null.
        public static void updateItem$default(NotificationsView view, SettingKey settingKey, Boolean checked, Boolean enabled, Boolean loading, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateItem");
            }
            // Bit 1, for settingKey, is never tested, so the key always passes through. For
            // example, mask 10 (2+8) sets checked and loading to null but keeps enabled.
            view.updateItem(settingKey, (mask & 2) != 0 ? null : checked, (mask & 4) != 0 ? null : enabled, (mask & 8) != 0 ? null : loading);
        }
    }
}
