/*
 * Four int fields, read by getters with the same crossed mapping as DefaultScreenAnimations:
 * getPopEnter reads exit, getEnter reads popEnter and getExit reads enter. The int fields start at
 * 0.
 */
package com.zenleza.mockup.navigation3;

public final class MutableScreenAnimations implements ScreenAnimations {

    private int popEnter;
    private int enter;
    private int exit;
    private int popExit;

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
