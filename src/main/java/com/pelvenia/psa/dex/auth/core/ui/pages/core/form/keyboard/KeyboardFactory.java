/*
 * Creates a keyboard matching the requested input type.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard;

public interface KeyboardFactory {

    Keyboard create(InputType inputType);
}
