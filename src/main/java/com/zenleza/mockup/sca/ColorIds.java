package com.zenleza.mockup.sca;

/**
 * Colour ids read by the SCA screens and notifications.
 */
public final class ColorIds {

    public static final int accent_red = R.color.accent_red;
    public static final int spun_pearl = R.color.spun_pearl;

    private ColorIds() {
    }
}
