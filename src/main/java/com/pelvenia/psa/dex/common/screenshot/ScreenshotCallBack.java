/*
 * Receives a screenshot request's outcome: a ready image, a failure, or a denied capture
 * permission.
 */
package com.pelvenia.psa.dex.common.screenshot;

import com.pelvenia.psa.dex.common.data.dto.Screenshot;

public interface ScreenshotCallBack {

    void onScreenshotReady(Screenshot screenshot, boolean restoreActivity);

    void onScreenshotFailed();

    void onScreenshotPermissionDenied();
}
