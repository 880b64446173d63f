package com.pelvenia.psa.dex.design;

import android.content.Context;
import android.graphics.Color;

import com.pelvenia.psa.dex.common.ui.PageTheme;

public class DefaultPageTheme {

    private static final int colorDark = Color.parseColor("#272739");
    private static final int colorBlue = Color.parseColor("#1b39f7");
    private static final int colorWhite = Color.parseColor("#FFFFFF");
    private static final int colorRed = Color.parseColor("#E5353E");
    private static final int colorBlack = Color.parseColor("#000000");

    /**
     * Role colors alias the palette above, so changing colorWhite also changes background, button
     * text and other roles.
     */
    private static final int colorScreenBackground = colorWhite;
    private static final int colorText = colorDark;
    private static final int colorSecondaryText = Color.parseColor("#7E7D93");
    private static final int colorButtonText = colorWhite;
    private static final int colorButtonBackground = colorRed;

    private static final int pinValueColor = Color.parseColor("#C6C4DC");
    private static final int pinFilledTextColor = Color.parseColor("#19B943");
    private static final int pinButtonColor = Color.parseColor("#F1EFFF");

    /**
     * Builds a new PageTheme on every call, so callers may modify it freely.
     */
    public static PageTheme getDefaultPageTheme(Context context) {
        PageTheme pageTheme = new PageTheme();
        pageTheme.setScreenBackgroundColor(colorScreenBackground);
        pageTheme.setActionBarBackgroundColor(colorScreenBackground);
        pageTheme.setActionBarTextColor(colorText);
        pageTheme.setSessionTimerTextColor(colorText);
        pageTheme.setSessionTimerProgressColor(colorBlue);
        pageTheme.setProgressColor(colorWhite);
        pageTheme.setProgressMessageTextColor(colorWhite);
        pageTheme.setTitleTextColor(colorText);
        pageTheme.setPaymentDetailsButtonTextColor(colorText);
        pageTheme.setButtonTextColor(colorButtonText);
        pageTheme.setButtonBackgroundColor(colorButtonBackground);
        pageTheme.setConfirmButtonTextColor(colorButtonText);
        pageTheme.setConfirmButtonBackgroundColor(colorButtonBackground);
        pageTheme.setCancelButtonTextColor(colorButtonText);
        pageTheme.setCancelButtonBackgroundColor(colorScreenBackground);
        pageTheme.setAuthInfoBackgroundColor(colorScreenBackground);
        pageTheme.setMessageTextColor(colorText);
        pageTheme.setInfoSectionTitleColor(colorText);
        pageTheme.setInfoSectionValueColor(colorText);
        pageTheme.setInfoSectionValueSecondaryColor(colorSecondaryText);
        pageTheme.setPinFilledValueTextColor(pinFilledTextColor);
        pageTheme.setPinValueTextColor(pinValueColor);
        pageTheme.setPinNumberButtonTextColor(colorText);
        pageTheme.setPinNumberButtonBackgroundColor(pinButtonColor);
        // Progress color and progress message color were already set above. These later values,
        // red and dark text, are the ones that take effect.
        pageTheme.setProgressColor(colorRed);
        pageTheme.setProgressMessageTextColor(colorText);
        return pageTheme;
    }
}
