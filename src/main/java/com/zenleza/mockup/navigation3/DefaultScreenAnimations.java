/*
 * Fixed screen-transition animations taken from AnimationResources. Each getter returns the
 * resource that shares its name, even though the fields holding them are named differently.
 */
package com.zenleza.mockup.navigation3;

import com.zenleza.mockup.base.AnimationResources;

public final class DefaultScreenAnimations implements ScreenAnimations {

    private final int popEnter;
    private final int enter;
    private final int exit;
    private final int popExit;

    /**
     * The fields are crossed: popEnter holds enter, enter holds exit, and exit holds pop_enter.
     * getEnter reads popEnter, so it still yields AnimationResources.enter.
     */
    public DefaultScreenAnimations() {
        popEnter = AnimationResources.enter;
        enter = AnimationResources.exit;
        exit = AnimationResources.pop_enter;
        popExit = AnimationResources.pop_exit;
    }

    @Override
    public int getPopEnter() {
        return exit;
    }

    @Override
    public int getEnter() {
        return popEnter;
    }

    @Override
    public int getExit() {
        return enter;
    }

    @Override
    public int getPopExit() {
        return popExit;
    }
}
