/*
 * Dialog callbacks to show a message, offer a retry, or hide loading.
 */
package com.zenleza.mockup.delivery.tracking;

import org.jetbrains.annotations.NotNull;

public interface TrackingDialogView {

    void showMessage(@NotNull String deliveryName);

    void showRetry();

    void hideLoading();
}
