/*
 * Screen contract built on ScreenPresenter, with calls that take a scope id to show a dialog, a
 * card PIN request to show, a request with a navigation action, or nothing to close.
 */
package com.zenleza.mockup.card.pin;

import com.zenleza.mockup.base.ScreenPresenter;
import com.zenleza.mockup.card.flow.CardPinRequest;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.scope.ScopeId;

import org.jetbrains.annotations.NotNull;

public interface ActivationFlowView extends ScreenPresenter {

    void showDialog(@NotNull ScopeId id);

    void onAction(@NotNull CardPinRequest request, @NotNull NavigationAction action);

    void close();

    void showCard(@NotNull CardPinRequest card);

}
