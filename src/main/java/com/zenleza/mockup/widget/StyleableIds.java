package com.zenleza.mockup.widget;

/** Styleable arrays and attribute indexes of the info and password-property views, under the names of R.styleable. */
public final class StyleableIds {
    public static final int[] InfoView = R.styleable.InfoView;
    public static final int InfoView_android_text = R.styleable.InfoView_android_text;
    public static final int InfoView_mode = R.styleable.InfoView_mode;
    public static final int InfoView_title = R.styleable.InfoView_title;
    public static final int[] ScrimInsetsFrameLayout = R.styleable.ScrimInsetsFrameLayout;
    public static final int ScrimInsetsFrameLayout_insetForeground = R.styleable.ScrimInsetsFrameLayout_insetForeground;
    public static final int[] PasswordPropertyView = R.styleable.PasswordPropertyView;
    public static final int PasswordPropertyView_android_text = R.styleable.PasswordPropertyView_android_text;

    private StyleableIds() {
    }
}
