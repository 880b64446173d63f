package com.zenleza.mockup.moreprofile;

/**
 * Colour ids read by the affiliate programme screens.
 */
public final class ColorResources {

    public static final int primary_black = R.color.primary_black;

    private ColorResources() {
    }
}
