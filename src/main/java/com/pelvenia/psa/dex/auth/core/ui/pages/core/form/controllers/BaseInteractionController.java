/*
 * Couples focus changes to the keyboard. focus asks the focus controller to move focus, and links
 * the keyboard controller to the widget only when focus actually changed and the widget is an
 * Input. release tears down the keyboard controller and drops both references.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Focusable;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Input;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.KeyboardController;

public class BaseInteractionController implements InteractionController {

    private FocusController focusController;
    private KeyboardController keyboardController;

    public BaseInteractionController(FocusController focusController, KeyboardController keyboardController) {

        this.focusController = focusController;
        this.keyboardController = keyboardController;
    }

    @Override
    public void focus(Focusable focusable) {
        if (focusController == null) {
            return;
        }
        // A widget that already had focus yields false, so the keyboard is not relinked to it.
        boolean focusApplied = focusController.updateFocus(focusable);
        if (focusApplied) {
            if (keyboardController != null && focusable instanceof Input) {
                this.keyboardController.linkKeyboard((Input) focusable);
            }
        }
    }

    @Override
    public KeyboardController getKeyboardController() {
        return keyboardController;
    }

    @Override
    public void release() {
        if (keyboardController != null) {
            keyboardController.release();
            keyboardController = null;
        }
        // After release both fields are null, so focus returns at once and getKeyboardController
        // returns null.
        focusController = null;
    }
}
