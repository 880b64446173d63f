/*
 * Callback receiving an UpdateBase update and a boolean flag.
 */
package com.zenleza.mockup.mvp.arch.state;

import org.jetbrains.annotations.NotNull;

public interface StateListener {
    void onStateChanged(@NotNull UpdateBase update, boolean flag);
}
