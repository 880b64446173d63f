package com.zenleza.mockup.ui;

/**
 * Style ids the dialogs apply as their theme.
 */
public final class Styles {

    public static final int FullScreenDialog = R.style.FullScreenDialog;

    private Styles() {
    }
}
