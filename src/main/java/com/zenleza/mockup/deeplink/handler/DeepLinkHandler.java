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
     * @return true if current deep link can be handled by this handler, false otherwise.
     */
    boolean canHandle();
}
