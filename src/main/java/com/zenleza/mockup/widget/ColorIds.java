package com.zenleza.mockup.widget;

/**
 * Colour ids read by the widgets: amount styles, the info view and the phone and country inputs.
 */
public final class ColorIds {

    public static final int accent_red = R.color.accent_red;
    public static final int amethyst = R.color.amethyst;
    public static final int blue_ribbon = R.color.blue_ribbon;
    public static final int cardinal = R.color.cardinal;
    public static final int ebony_clay = R.color.ebony_clay;
    public static final int flush_orange = R.color.flush_orange;
    public static final int gray_c6c4dc = R.color.gray_c6c4dc;
    public static final int green_50 = R.color.green_50;
    public static final int malachite = R.color.malachite;
    public static final int red_50 = R.color.red_50;
    public static final int royal_blue = R.color.royal_blue;
    public static final int spun_pearl = R.color.spun_pearl;
    public static final int text_input_edit_text_color = R.color.text_input_edit_text_color;
    public static final int trout = R.color.trout;
    public static final int white_f8f8f8 = R.color.white_f8f8f8;

    private ColorIds() {
    }
}
