package com.zenleza.mockup.resources6;

/** Colour resource ids under the names of R.color. */
public final class ColorRes {
    public static final int accent_green = R.color.accent_green;
    public static final int blue_ribbon = R.color.blue_ribbon;
    public static final int card_blue_grey_400 = R.color.card_blue_grey_400;
    public static final int card_blue_grey_700 = R.color.card_blue_grey_700;
    public static final int card_deep_purple_900 = R.color.card_deep_purple_900;
    public static final int card_indigo_600 = R.color.card_indigo_600;
    public static final int card_indigo_a700_1 = R.color.card_indigo_a700_1;
    public static final int card_indigo_a700_2 = R.color.card_indigo_a700_2;
    public static final int card_indigo_a700_3 = R.color.card_indigo_a700_3;
    public static final int card_indigo_a700_4 = R.color.card_indigo_a700_4;
    public static final int card_orange_a700 = R.color.card_orange_a700;
    public static final int card_pink_500 = R.color.card_pink_500;
    public static final int card_pink_a200 = R.color.card_pink_a200;
    public static final int card_red_a400 = R.color.card_red_a400;
    public static final int card_yellow_800 = R.color.card_yellow_800;
    public static final int white = R.color.white;

    private ColorRes() {
    }
}
