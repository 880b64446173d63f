/*
 * Contract for attaching, detaching and replacing presenters; each call takes a list of Stateful
 * states and the current one, and attach also takes child pairs of a Stateful and its own router.
 */
package com.zenleza.mockup.mvp.arch.router;

import com.zenleza.mockup.mvp.arch.state.Stateful;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface PresenterRouter {
    void attachPresenters(@NotNull List<Pair<Stateful, PresenterRouter>> children, @NotNull List<Stateful> states, @NotNull Stateful current);

    void detachPresenters(@NotNull List<Stateful> states, @NotNull Stateful current);

    void replacePresenters(@NotNull List<Stateful> states, @NotNull Stateful current);
}
