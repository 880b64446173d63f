package com.zenleza.mockup.drawable;

/** Colour resource ids under the names of R.color. */
public final class ColorResources {
    public static final int text_input_edit_text_color = R.color.text_input_edit_text_color;
    public static final int text_input_layout_box_activated = R.color.text_input_layout_box_activated;
    public static final int white_f7f8f9 = R.color.white_f7f8f9;

    private ColorResources() {
    }
}
