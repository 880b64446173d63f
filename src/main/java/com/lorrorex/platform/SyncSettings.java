/*
 * Holds settings exposed only through getters: enabled, debug, a nullable ProjectInfo listener, a
 * language string and a FilterType filter. A fresh instance reports enabled true, debug false, an
 * empty language, FilterType.ALL and a null listener.
 */
package com.lorrorex.platform;

import com.lorrorex.platform.model.ProjectInfo;
import com.lorrorex.platform.data.network.FilterType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SyncSettings {
    private boolean enabled = true;
    private @Nullable ProjectInfo listener;
    private @NotNull
    String language = "";
    private @NotNull
    FilterType filter = FilterType.ALL;
    private boolean debug;

    /**
     * Private, so only code inside this class can create instances.
     */
    private SyncSettings() {
    }

    public final @Nullable
    ProjectInfo getListener() {
        return this.listener;
    }

    public final @NotNull
    String getLanguage() {
        return this.language;
    }

    public final @NotNull
    FilterType getFilter() {
        return this.filter;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isDebug() {
        return this.debug;
    }
}
