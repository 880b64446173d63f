package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input;

/**
 * Returns whether the entire input is acceptable as a value for its field.
 */
public interface InputValidator {
    boolean isValid(String input);
}
