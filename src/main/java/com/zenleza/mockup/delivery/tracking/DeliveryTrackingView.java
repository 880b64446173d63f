/*
 * Screen presenter contract that renders a parcel from a CardPinRequest, shows loading, reports an
 * integer error code and restores state from a Bundle.
 */
package com.zenleza.mockup.delivery.tracking;

import android.os.Bundle;

import com.zenleza.mockup.base.ScreenPresenter;
import com.zenleza.mockup.card.flow.CardPinRequest;

import org.jetbrains.annotations.NotNull;

public interface DeliveryTrackingView extends ScreenPresenter {

    void showParcel(@NotNull CardPinRequest data);

    void showLoading();

    void showErrorCode(int error);

    void    restoreState(@NotNull Bundle savedInstanceState);
}
