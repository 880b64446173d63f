/*
 * Declares a ScreenPresenter that can also be closed and refreshed.
 */
package com.zenleza.mockup.alerts;

import com.zenleza.mockup.base.ScreenPresenter;

public interface SetupView extends ScreenPresenter {
    void close();

    void refresh();
}
