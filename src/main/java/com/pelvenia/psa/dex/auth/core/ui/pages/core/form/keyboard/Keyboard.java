/*
 * Contract for a keyboard that is shown, hidden and released, and that sends keystrokes to an
 * injected Input.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard;

import android.view.ViewGroup;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Input;

public interface Keyboard {

    InputType getInputType();

    void hide();

    void injectInput(Input input);

    boolean isOpen();

    void release();

    ViewGroup getRoot();

    void show();
}
