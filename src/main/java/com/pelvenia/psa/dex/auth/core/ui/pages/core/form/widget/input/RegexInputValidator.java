package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input;

public class RegexInputValidator implements InputValidator {
    private String regex;

    public RegexInputValidator(String regex) {
        this.regex = regex;
    }

    @Override
    public boolean isValid(String input) {
        // String.matches needs the whole input to match, not just a substring, and null input
        // throws.
        return input.matches(regex);
    }
}
