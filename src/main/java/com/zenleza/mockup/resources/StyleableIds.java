package com.zenleza.mockup.resources;

/** Styleable arrays and attribute indexes under the names of R.styleable. */
public final class StyleableIds {
    public static final int[] MultiSwitcherPasswordView = R.styleable.MultiSwitcherPasswordView;
    public static final int MultiSwitcherPasswordView_title = R.styleable.MultiSwitcherPasswordView_title;
    public static final int MultiSwitcherPasswordView_subtitle = R.styleable.MultiSwitcherPasswordView_subtitle;
    public static final int MultiSwitcherPasswordView_period = R.styleable.MultiSwitcherPasswordView_period;

    private StyleableIds() {
    }
}
