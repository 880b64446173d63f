package com.zenleza.mockup.carddelivery.type;

import com.zenleza.mockup.base.ScreenPresenter;

/**
 * Adds no members and is the same contract as ScreenPresenter under this package's name.
 */
public interface ShippingCallbacks extends ScreenPresenter {

    /** Leaves the delivery type screen. */
    void goBack();
}
