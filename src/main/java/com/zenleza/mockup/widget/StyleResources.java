package com.zenleza.mockup.widget;

/** Style ids the widgets fall back to, under the names of R.style. */
public final class StyleResources {
    public static final int Widget_Design_ScrimInsetsFrameLayout = R.style.Widget_Design_ScrimInsetsFrameLayout;

    private StyleResources() {
    }
}
