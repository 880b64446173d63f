package com.zenleza.mockup.resources4;

/** Colour resource ids under the names of R.color. */
public final class ColorRes {
    public static final int accent_red = R.color.accent_red;
    public static final int blue_ribbon = R.color.blue_ribbon;
    public static final int cardinal = R.color.cardinal;
    public static final int contained_button_default = R.color.contained_button_default;
    public static final int contained_button_disabled = R.color.contained_button_disabled;
    public static final int contained_button_pressed = R.color.contained_button_pressed;
    public static final int ebony_clay = R.color.ebony_clay;
    public static final int malachite = R.color.malachite;
    public static final int primary_accent = R.color.primary_accent;
    public static final int primary_black = R.color.primary_black;
    public static final int setting_icon_color = R.color.setting_icon_color;
    public static final int spun_pearl = R.color.spun_pearl;
    public static final int titan_white = R.color.titan_white;
    public static final int unselected_indicator = R.color.unselected_indicator;
    public static final int white = R.color.white;
    public static final int white_05 = R.color.white_05;
    public static final int white_30 = R.color.white_30;
    public static final int white_f7f8f9 = R.color.white_f7f8f9;

    private ColorRes() {
    }
}
