package com.zenleza.mockup.resources4;

/** Dimension ids the PIN view and the camera viewport read, under the names of R.dimen. */
public final class DimenRes {
    public static final int dp_1 = R.dimen.dp_1;
    public static final int focus_diameter = R.dimen.focus_diameter;

    private DimenRes() {
    }
}
