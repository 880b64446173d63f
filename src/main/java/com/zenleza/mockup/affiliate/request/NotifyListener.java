/*
 * Listener for going back, a save click, and showing progress.
 */
package com.zenleza.mockup.affiliate.request;

public interface NotifyListener {
    void navigateBack();

    void onSaveClicked();

    void showProgress();
}
