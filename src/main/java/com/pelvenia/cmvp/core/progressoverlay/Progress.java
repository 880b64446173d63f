/*
 * Show, hide and query a progress indicator with an optional message; implemented by the overlay
 * view and passed through by view helpers.
 */
package com.pelvenia.cmvp.core.progressoverlay;

public interface Progress {

    void showProgress(String message);

    void showProgress();

    void hideProgress();

    void setProgressMessage(String msg);

    void hideProgressMessage();

    boolean isProgressVisible();

}
