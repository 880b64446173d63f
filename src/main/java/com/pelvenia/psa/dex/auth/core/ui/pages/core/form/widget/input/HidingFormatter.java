package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input;

import org.apache.commons.lang3.StringUtils;

public class HidingFormatter implements InputFormatter {
    @Override

    public String format(String input) {
        // The result depends only on the input's length, never on its characters.
        return StringUtils.repeat("*", input.length());
    }
}
