package com.zenleza.mockup.resources4;

import com.zenleza.mockup.R;

/**
 * Style ids the sign-up dialogs apply as their theme.
 */
public final class Styles {

    public static final int Alert_Telegram = R.style.Alert_Telegram;

    private Styles() {
    }
}
