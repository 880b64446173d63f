package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input;

import s.a.a.c.f_2;

public class HidingFormatter implements InputFormatter {
    @Override

    public String format(String input) {
        // The result depends only on the input's length, never on its characters.
        return f_2.k("*", input.length());
    }
}
