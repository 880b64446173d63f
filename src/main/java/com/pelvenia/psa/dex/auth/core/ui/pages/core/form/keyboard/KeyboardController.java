/*
 * Contract for linking a keyboard to the focused Input and for hiding or releasing it.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Input;

public interface KeyboardController {

    void hideKeyboard();

    boolean isKeyboardOpen();

    void linkKeyboard(Input input);

    void release();
}
