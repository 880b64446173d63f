/*
 * Shows a progress indicator, with or without a message, and hides it.
 */
package com.pelvenia.psa.dex.core;

public interface ProgressViewController {

    void showProgress(String message);

    void hideProgress();

    void showProgress();
}
