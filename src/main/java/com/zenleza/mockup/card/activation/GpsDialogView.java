/*
 * Dialog callbacks for showing a message string and hiding a loading indicator.
 */
package com.zenleza.mockup.card.activation;

import org.jetbrains.annotations.NotNull;

public interface GpsDialogView {

    void showMessage(@NotNull String deliveryName);

    void hideLoading();
}
