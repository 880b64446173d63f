package com.zenleza.mockup.resources;

/** Style resource ids under the names of R.style. */
public final class StyleRes {
    public static final int PushDisabledAlertDialog = R.style.PushDisabledAlertDialog;

    private StyleRes() {
    }
}
