/*
 * Presenter contract for finishing the activity, back presses and teardown, plus a nested
 * back-press listener.
 */
package com.zenleza.mockup.base;

public interface ScreenPresenter {

    void finishActivity();

    boolean onBackPressed();

    void onDestroy();

    interface BackPressListener {
        boolean onBackPressed();
    }
}
