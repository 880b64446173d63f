/*
 * Callback through which a page reports a completed value or a cancel.
 */
package com.pelvenia.psa.dex.auth.core.ui;

public interface UserActionListener<T> {
    void onUserCompleted(T value);

    void onUserCanceled();
}
