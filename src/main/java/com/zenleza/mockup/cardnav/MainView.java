/*
 * Contract for the main home screen's view, which is also a SnackbarHost. A presenter drives it
 * through this interface: it fills or clears wallet items and notifications, switches pages,
 * toggles progress, refresh, the floating button and the terms dialog, runs screen actions, and
 * checks whether the view is ready.
 */
package com.zenleza.mockup.cardnav;

import com.zenleza.mockup.card.flow.screen.ScreenAction;
import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.dashboard.home.WalletItem;
import com.zenleza.mockup.model.UserNotification;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MainView extends SnackbarHost {
    void clearHomeItems();

    void clearNotifications();

    void dismissTermsDialog();

    void hideProgress();

    void hideRefresh();

    boolean isTermsDialogShowing();

    boolean isViewReady();

    void performAction(@NotNull ScreenAction screenAction);

    void selectPage(int i);

    void setFabVisible(boolean visible);

    void showEmptyState();

    /**
     * The wildcard list type lets callers pass a list of any WalletItem subtype without copying
     * it.
     */
    void showHomeItems(@NotNull List<? extends WalletItem> list, int i);

    void showNotification(@NotNull UserNotification userNotification);

    void showProgress();
}
