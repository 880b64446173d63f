/*
 * Loads, as a Single, the ScreenAction that follows from a confirm-screen state.
 */
package com.zenleza.mockup.contracts.presenter.loader;

import com.zenleza.mockup.card.flow.screen.ScreenAction;
import com.zenleza.mockup.card.flow.screen.ScreenState;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface ItemLoader {
    @NotNull
    Single<ScreenAction> loadItem(@NotNull ScreenState.ConfirmScreenState packet);
}
