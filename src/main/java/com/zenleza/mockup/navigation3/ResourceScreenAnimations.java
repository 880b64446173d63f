/*
 * Screen animations whose getters return their like-named fields directly, with enter and exit
 * taken from AnimationResources.
 */
package com.zenleza.mockup.navigation3;

import com.zenleza.mockup.base.AnimationResources;

public final class ResourceScreenAnimations implements ScreenAnimations {

    private int popEnter;
    private final int enter;
    private final int exit;
    private int popExit;

    /**
     * Only enter and exit are set here, so popEnter and popExit keep Java's int default of 0.
     */
    public ResourceScreenAnimations() {
        enter = AnimationResources.enter;
        exit = AnimationResources.exit;
    }

    @Override
    public int getPopEnter() {
        return popEnter;
    }

    @Override
    public int getEnter() {
        return enter;
    }

    @Override
    public int getExit() {
        return exit;
    }

    @Override
    public int getPopExit() {
        return popExit;
    }
}
