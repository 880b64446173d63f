package com.zenleza.mockup.navigation4;

import android.os.Bundle;

import com.zenleza.mockup.scope.ScopeId;

import ru.terrakok.cicerone.Screen;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public  interface ScreenFactory {

    @NotNull
    Screen getScreen(@NotNull ScreenType screenType, @Nullable Bundle bundle);

    /** The screen without arguments, the form most callers use. */
    @NotNull
    default Screen getScreen(@NotNull ScreenType screenType) {
        return getScreen(screenType, (Bundle) null);
    }

    /** The screen opened on a scope: the scope's id goes in its arguments, as ScopeId.toBundle puts it. */
    @NotNull
    default Screen getScreen(@NotNull ScreenType screenType, @NotNull String scopeId) {
        return getScreen(screenType, new ScopeId(scopeId).toBundle());
    }

    /** createScreen and create are the same lookups under the names other callers use. */
    @NotNull
    default Screen createScreen(@NotNull ScreenType screenType) {
        return getScreen(screenType, (Bundle) null);
    }

    @NotNull
    default Screen createScreen(@NotNull ScreenType screenType, @Nullable Bundle bundle) {
        return getScreen(screenType, bundle);
    }

    @NotNull
    default Screen createScreen(@NotNull ScreenType screenType, @NotNull String scopeId) {
        return getScreen(screenType, scopeId);
    }

    @NotNull
    default Screen create(@NotNull ScreenType screenType, @Nullable Bundle bundle) {
        return getScreen(screenType, bundle);
    }

    @NotNull
    default Screen create(@NotNull ScreenType screenType, @NotNull String scopeId) {
        return getScreen(screenType, scopeId);
    }

    /** Default-argument helper: bit 1 of the mask selects a null bundle. */
    final class ScreenFactoryHelper {

        /**
         * Bit 0 is never checked, so screenType passes through, and bit 1 nulls bundle. Example:
         * mask 2 calls getScreen(screenType, null). A non-null object throws instead.
         */
        public static Screen getScreen(ScreenFactory screenFactory, ScreenType screenType,
                                                         Bundle bundle, int mask, Object object) {
            if ((mask & 0x2) != 0) {
                bundle = null;
            }
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getScreen");
            } else {
                return screenFactory.getScreen(screenType, bundle);
            }
        }
    }
}
