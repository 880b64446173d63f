/*
 * Contract a form uses to route focus requests, expose the keyboard controller tied to focused
 * inputs, and tear both down on release.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Focusable;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.KeyboardController;

public interface InteractionController {

    void focus(Focusable focusable);

    KeyboardController getKeyboardController();

    void release();
}
