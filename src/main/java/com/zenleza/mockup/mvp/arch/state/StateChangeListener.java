/*
 * Callback receiving a Stateful state of type U and a boolean flag.
 */
package com.zenleza.mockup.mvp.arch.state;

import org.jetbrains.annotations.NotNull;

public interface StateChangeListener<U extends Stateful> {
    void onStateChanged(@NotNull U state, boolean flag);
}
