/*
 * Callback that receives a widget's id just before that widget takes focus.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets;

public interface FocusChangeListener {
    void onFocusing(int id);
}
