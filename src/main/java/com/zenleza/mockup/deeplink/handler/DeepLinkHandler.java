package com.zenleza.mockup.deeplink.handler;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Component for handling deep links.
 */
public interface DeepLinkHandler {

    /**
     * Handle deep link.
     */
    void handle(@NotNull Context context);

    /**
     * @return true if the click receiver should skip this handler and not call handle, false otherwise.
     */
    boolean shouldSkip();
}
