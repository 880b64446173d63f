/*
 * Maps an input type to a keyboard bound to one parent view: NUMBER gets the custom number
 * keyboard, and any other type, including TEXT, gets the system soft keyboard.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard;

import android.view.ViewGroup;

public class SecureKeyboardFactory implements KeyboardFactory {

    private ViewGroup parent;

    public SecureKeyboardFactory(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public Keyboard create(InputType inputType) {
        if (inputType == InputType.NUMBER) {
            return new SecureNumberKeyboard(parent);
        } else {
            return new AndroidKeyboard(parent, inputType);
        }
    }
}
