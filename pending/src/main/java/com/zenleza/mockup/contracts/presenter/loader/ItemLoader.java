package com.zenleza.mockup.contracts.presenter.loader;

import com.zenleza.mockup.card.flow.screen.ScreenAction;
import com.zenleza.mockup.card.flow.screen.ScreenState;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface ItemLoader {
    /**
     * Accepts only ScreenState.ConfirmScreenState and emits ScreenAction values.
     */
    @NotNull
    q_2<ScreenAction> loadItem(@NotNull ScreenState.ConfirmScreenState packet);
}
