package com.zenleza.mockup.resources5;

/** Style resource ids under the names of R.style. */
public final class StyleIds {
    public static final int TranslucentBottomSheetDialogTheme = R.style.TranslucentBottomSheetDialogTheme;

    private StyleIds() {
    }
}
