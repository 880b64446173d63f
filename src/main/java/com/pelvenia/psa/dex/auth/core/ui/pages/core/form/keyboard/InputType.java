/*
 * Keyboard kinds an Input can request; NUMBER selects the custom keypad.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard;

public enum InputType {
    NUMBER, TEXT
}
