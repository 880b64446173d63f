package com.zenleza.mockup.more;

/**
 * Colour ids read by the More screens: the verification status line and the settings icons.
 */
public final class MoreColors {

    public static final int cardinal = R.color.cardinal;
    public static final int spun_pearl = R.color.spun_pearl;
    public static final int setting_icon_color = R.color.setting_icon_color;

    private MoreColors() {
    }
}
