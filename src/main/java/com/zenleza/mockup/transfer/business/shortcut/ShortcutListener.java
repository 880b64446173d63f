package com.zenleza.mockup.transfer.business.shortcut;

import com.zenleza.mockup.navigation4.ScreenType;
import com.zenleza.mockup.scope.ScopeId;

import org.jetbrains.annotations.NotNull;

public interface ShortcutListener {
    /**
     * A selection carries both the screen type and the scope id.
     */
    void onShortcutSelected(@NotNull ScreenType screenType, @NotNull ScopeId scopeId);

    void onShortcutRemoved();
}
