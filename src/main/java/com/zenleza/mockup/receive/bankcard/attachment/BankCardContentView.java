/*
 * Combines snackbar and progress contracts with a message display, a savability check and a saved
 * notification.
 */
package com.zenleza.mockup.receive.bankcard.attachment;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;

import org.jetbrains.annotations.NotNull;

public interface BankCardContentView extends SnackbarHost, ProgressView2{

    void showMessage(@NotNull String message);

    boolean isCardSavable();

    void onCardSaved();
}
