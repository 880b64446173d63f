package com.zenleza.mockup.contracts.presenter.loader;

import com.zenleza.mockup.card.flow.screen.ScreenAction;
import com.zenleza.mockup.card.flow.screen.ScreenState;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface ListLoader {
    /**
     * Accepts only ScreenState.ReducedScreenState and emits ScreenAction values.
     */
    @NotNull
    q_2<ScreenAction> loadList(@NotNull ScreenState.ReducedScreenState item);
}
