package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input;

/**
 * Both implementations here dereference the input, so callers must pass non-null text.
 */
public interface InputFormatter {

    /**
     * Format raw input string to some format
     */
    String format(String rawInput);
}
