package com.zenleza.mockup.transfer.business.shortcut;

import com.zenleza.mockup.navigation4.ScreenType;

import org.jetbrains.annotations.NotNull;

public interface ShortcutChecker {
    /**
     * Answers, for each screen type, whether its shortcut is available.
     */
    boolean isAvailable(@NotNull ScreenType screenType);
}
