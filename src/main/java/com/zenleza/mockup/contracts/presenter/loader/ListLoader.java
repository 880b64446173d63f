/*
 * Loads, as a Single, the ScreenAction that follows from a reduced screen state.
 */
package com.zenleza.mockup.contracts.presenter.loader;

import com.zenleza.mockup.card.flow.screen.ScreenAction;
import com.zenleza.mockup.card.flow.screen.ScreenState;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface ListLoader {
    @NotNull
    Single<ScreenAction> loadList(@NotNull ScreenState.ReducedScreenState item);
}
