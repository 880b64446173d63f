package com.zenleza.mockup.drawable3;

import com.zenleza.mockup.R;

/**
 * Style ids the profile dialogs apply as their theme.
 */
public final class Styles {

    public static final int UserProfileAlertDialog = R.style.UserProfileAlertDialog;

    private Styles() {
    }
}
