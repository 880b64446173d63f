/*
 * View contract with snackbar and progress support that also receives a notification toggle state
 * and can open a tracking URL.
 */
package com.zenleza.mockup.delivery.tracking;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.core.domain.model.common.AddressInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TrackingPresenter extends SnackbarHost, ProgressView2 {

    /**
     * addressInfo may be null, even when isChecked is true.
     */
    void setNotificationState(boolean isChecked, @Nullable AddressInfo addressInfo);

    void openTrackingUrl(@NotNull String trackingUrl);
}
