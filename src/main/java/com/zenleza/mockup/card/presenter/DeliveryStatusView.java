/*
 * Display contract for card delivery states. Each show method takes the Card, PIN request,
 * transaction or scope id it needs to render. showEmpty and hideContent take no arguments.
 */
package com.zenleza.mockup.card.presenter;

import android.os.Bundle;

import com.zenleza.mockup.card.flow.CardPinRequest;
import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.core.domain.model.common.Transaction;
import com.zenleza.mockup.scope.ScopeId;

import org.jetbrains.annotations.NotNull;

public interface DeliveryStatusView {

    void showBlocked(@NotNull final Card card);

    void showInfo(@NotNull final Card card);

    void showOrder(@NotNull final Card card);

    void showTracking(@NotNull final Card card);

    void showStepOne(@NotNull final CardPinRequest data);

    void showStepTwo(@NotNull final CardPinRequest data);

    void showEmpty();

    void showCard(@NotNull final Transaction card);

    void showPhoto(@NotNull final ScopeId imageScopeId);

    void showDocument(@NotNull final ScopeId documentScopeId);

    void hideContent();

    /**
     * Receives an Android Bundle holding previously saved state so the view can reapply it.
     */
    void    restoreState(@NotNull final Bundle stateToSave);

}
