/*
 * Screen presenter contract with reset and close actions.
 */
package com.zenleza.mockup.document.progress;

import com.zenleza.mockup.base.ScreenPresenter;

public interface ScanView extends ScreenPresenter {
    void reset();
    void close();
}
