/*
 * Declares what a card-reissue screen must display: card and address lists, pending and approved
 * card lists, an empty state, error messages by resource id and a dialog, plus the snackbar and
 * progress calls it inherits.
 */
package com.zenleza.mockup.address;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardReissueView extends SnackbarHost, ProgressView2 {

    void showCardList(@NotNull List<AddressesListItem> cards);

    void showAddressList(@NotNull List<AddressesListItem> addresses);

    void showError(int messageResId);

    void showDialog(@Nullable String message, @NotNull Function0<Unit> onOk);

    void showPendingCards(@NotNull List<AddressesListItem> cards);

    void showApprovedCards(@NotNull List<AddressesListItem> cards);

    void showEmptyState();
}
