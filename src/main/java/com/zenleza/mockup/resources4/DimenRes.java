package com.zenleza.mockup.resources4;

/** Dimension ids the PIN view reads, under the names of R.dimen. */
public final class DimenRes {
    public static final int dp_1 = R.dimen.dp_1;

    private DimenRes() {
    }
}
