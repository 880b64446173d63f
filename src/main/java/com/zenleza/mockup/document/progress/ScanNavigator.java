/*
 * Navigator contract for retrying, hiding a loader and dismissing a dialog.
 */
package com.zenleza.mockup.document.progress;

public interface ScanNavigator {

    void onRetry();

    void hideLoader();

    void dismissDialog();
}
