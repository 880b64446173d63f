package com.zenleza.mockup.resources5;

/** Colour resource ids under the names of R.color. */
public final class ColorResources {
    public static final int primary_accent = R.color.primary_accent;
    public static final int primary_black = R.color.primary_black;

    private ColorResources() {
    }
}
