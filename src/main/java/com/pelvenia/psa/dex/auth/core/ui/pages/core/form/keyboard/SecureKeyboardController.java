/*
 * Keeps at most one keyboard and reuses it while the focused Input asks for the same input type. A
 * change of type releases the old keyboard and builds a new one through the factory. An Input with
 * no type hides the keyboard.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Input;

public class SecureKeyboardController implements KeyboardController {

    private KeyboardFactory keyboardFactory;
    private Keyboard keyboard;

    public SecureKeyboardController(KeyboardFactory keyboardFactory) {
        this.keyboardFactory = keyboardFactory;
    }

    @Override
    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.hide();
            // release after hide also drops the reference, so the next link creates a new
            // keyboard.
            release();
        }
    }

    @Override
    public boolean isKeyboardOpen() {
        return keyboard != null && keyboard.isOpen();
    }

    @Override
    public void linkKeyboard(Input input) {
        InputType requiredInputType = input.getKeyboardInputType();
        if (requiredInputType == null) {
            if (isKeyboardOpen()) {
                hideKeyboard();
            }
            return;
        }

        // Example: focusing a NUMBER field and then a TEXT field releases the number keyboard and
        // shows a newly created TEXT one.
        if (keyboard == null || keyboard.getInputType() != requiredInputType) {
            if (keyboard != null) {
                keyboard.release();
            }
            keyboard = keyboardFactory.create(requiredInputType);
            keyboard.show();
        } else {
            if (!isKeyboardOpen()) {
                keyboard.show();
            }
        }
        // Injection follows show on every path, so the keyboard feeds the latest Input.
        keyboard.injectInput(input);
    }

    @Override
    public void release() {
        if (keyboard != null) {
            keyboard.release();
            keyboard = null;
        }
    }
}
