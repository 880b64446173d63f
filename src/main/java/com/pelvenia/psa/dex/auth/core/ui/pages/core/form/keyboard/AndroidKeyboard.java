/*
 * Drives the system soft keyboard for an Input. show adds a focusable TextView to the parent,
 * focuses it and forces the soft input open, and a key listener on that view turns key presses
 * into addValue and removeLastCharacter calls on the injected Input. release, which hide also
 * performs, closes the soft input and removes the view. The Input must be injected before keys
 * arrive, since the listener reads it directly.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Input;

public class AndroidKeyboard implements Keyboard {

    private InputMethodManager inputMethodManager;
    private TextView inputView;
    private InputType inputType;
    private ViewGroup parent;
    private Context context;
    private Input input;

    public AndroidKeyboard(ViewGroup parent, InputType inputType) {
        this.parent = parent;
        this.inputType = inputType;
        this.context = parent.getContext();

        initInputMethodManager();
    }

    @Override
    public InputType getInputType() {
        return inputType;
    }

    @Override
    public void hide() {
        release();
    }

    @Override
    public void injectInput(Input input) {
        this.input = input;
    }

    @Override
    public boolean isOpen() {
        // Reports false in every state; this keyboard does not track whether the soft input is
        // shown.
        return false;
    }

    @Override
    public void release() {
        // Does nothing before show or after an earlier release, because inputView is null then.
        if (inputView != null) {
            inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            parent.removeView(inputView);
            inputView = null;
        }
    }

    @Override
    public ViewGroup getRoot() {
        return null;
    }

    @Override
    public void show() {
        inputView = new TextView(context);
        parent.addView(inputView);
        // Transparent text keeps anything typed into the helper view from showing.
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);

        // Only NUMBER requests a numeric soft keyboard; TEXT keeps the TextView's default input
        // type.
        if (inputType == InputType.NUMBER) {
            inputView.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        }

        inputView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                int keyCode1 = keyEvent.getKeyCode();

                // The back key is passed on unhandled, before any character is read.
                if (keyCode1 == KeyEvent.KEYCODE_BACK) {
                    return false;
                }

                boolean isDeleteButtonPressed = keyCode1 == KeyEvent.KEYCODE_DEL;

                // getUnicodeChar is 0 for keys with no character, such as modifiers; those are
                // ignored unless the key is delete.
                int unicodeChar = keyEvent.getUnicodeChar();
                // Only key-down events act, so one press adds one character, and enter is never
                // appended. Pressing 5 gives unicodeChar '5', which is appended as the string "5",
                // while its key-up event falls through to return true.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && (unicodeChar != 0 || isDeleteButtonPressed)
                        && keyCode1 != KeyEvent.KEYCODE_ENTER) {
                    if (isDeleteButtonPressed) {
                        input.removeLastCharacter();
                    } else {
                        String s = Character.toString((char) unicodeChar);
                        input.addValue(s);
                    }
                    return false;
                }
                return true;
            }
        });

        inputView.requestFocus();
        inputMethodManager.showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
    }

    private void initInputMethodManager() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
