package com.zenleza.mockup.transfer.business;

/**
 * Colour ids read by the business transfer screens: the new-card hint and the template rows.
 */
public final class ColorRes {

    public static final int primary_black = R.color.primary_black;
    public static final int text_input_edit_text_hint = R.color.text_input_edit_text_hint;
    public static final int white = R.color.white;
    public static final int primary = R.color.primary;

    private ColorRes() {
    }
}
