package com.zenleza.mockup.navigation4;

import android.os.Bundle;

import ru.terrakok.cicerone.Screen;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public  interface ScreenFactory {

    @NotNull
    Screen getScreen(@NotNull ScreenType screenType, @Nullable Bundle bundle);

    /** The screen without arguments, the form most callers use. */
    @NotNull
    default Screen getScreen(@NotNull ScreenType screenType) {
        return getScreen(screenType, null);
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
