/*
 * Screen contract that adds message display and dismissal to SnackbarHost.
 */
package com.zenleza.mockup.cardflow;

import com.zenleza.mockup.contracts.SnackbarHost;

import org.jetbrains.annotations.NotNull;

public interface CardFlowView extends SnackbarHost {

    void showMessage(@NotNull String message);

    void dismiss();
}
