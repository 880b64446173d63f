package com.zenleza.mockup.resources7;

/** Colour resource ids under the names of R.color. */
public final class ColorRes {
    public static final int accent_green = R.color.accent_green;
    public static final int accent_red = R.color.accent_red;
    public static final int blue_ribbon = R.color.blue_ribbon;
    public static final int gray_abb1bf = R.color.gray_abb1bf;
    public static final int primary_accent = R.color.primary_accent;
    public static final int primary_black = R.color.primary_black;
    public static final int red_e5353e = R.color.red_e5353e;
    public static final int titan_white_gray = R.color.titan_white_gray;
    public static final int waterloo = R.color.waterloo;

    private ColorRes() {
    }
}
