/*
 * View contract that combines a transaction screen with progress display. Through it a presenter
 * shows an optional note template, card details, individual screen actions and a confirmation, and
 * reads whether the view is enabled.
 */
package com.zenleza.mockup.card.presenter;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.card.flow.ReducedCard;
import com.zenleza.mockup.card.flow.screen.ScreenAction;
import com.zenleza.mockup.dashboard.transactions.TransactionScreen;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeliveryStatusPresenterView extends TransactionScreen, ProgressView2 {

    /**
     * The template may be null.
     */
    void showNote(@Nullable String template);

    void onMore();

    void onNext();

    boolean isEnabled();

    void showDetails(@NotNull ReducedCard details);

    void showItem(@NotNull ScreenAction data);

    void hideItems();

    void showConfirm();

    /**
     * The boolean switches refresh on or off.
     */
    void setRefreshEnabled(boolean enabled);
}
