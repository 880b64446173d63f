package com.zenleza.mockup.mvp.arch.state;

import org.jetbrains.annotations.NotNull;

/**
 * Typed state listener, limited to implementations of Stateful.
 */
public interface StateChangeListener<U extends Stateful> {
    /**
     * The state passed in must be non-null.
     */
    default void onStateChanged(@NotNull U state, boolean flag) {
        onUpdate(state, flag);
    }

    /**
     * The name some listeners implement instead: onStateChanged hands on to it.
     */
    default void onUpdate(@NotNull U state, boolean flag) {
    }
}
