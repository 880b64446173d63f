/*
 * Four animation ids for a screen transition: enter, exit and their pop counterparts.
 */
package com.zenleza.mockup.navigation3;

public interface ScreenAnimations {
    int getPopEnter();

    int getEnter();

    int getExit();

    int getPopExit();
}
