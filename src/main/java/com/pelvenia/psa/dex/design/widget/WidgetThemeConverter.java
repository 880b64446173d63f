/*
 * Static helpers that copy selected colours from a PageTheme into a new widget-specific theme
 * object; each call builds a fresh object that holds only the colours it copies.
 */
package com.pelvenia.psa.dex.design.widget;

import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.design.widget.appeal.AppealTheme;
import com.pelvenia.psa.dex.design.widget.pinpad.PinPadTheme;
import com.pelvenia.psa.dex.design.widget.twobuttons.TwoButtonsTheme;

public class WidgetThemeConverter {

    private WidgetThemeConverter() {
        /*
         * Not needed
         */
    }

    /**
     * Appeal uses the page title colour as its primary text and the question-mark colour as its
     * accent.
     */
    public static AppealTheme convertToAppealTheme(PageTheme parent) {
        AppealTheme child = new AppealTheme();
        child.setPrimaryTextColor(parent.getTitleTextColor());
        child.setAccentTextColor(parent.getQuestionMarkColor());

        return child;
    }

    /**
     * Number keys take the primary button colours and the remove key the secondary ones; label,
     * value, filled-value and action-bar colours are copied as well.
     */
    public static PinPadTheme convertToPinPadTheme(PageTheme parent) {
        PinPadTheme child = new PinPadTheme();
        child.setPrimaryButtonTextColor(parent.getPinNumberButtonTextColor());
        child.setPrimaryButtonBackgroundColor(parent.getPinNumberButtonBackgroundColor());
        child.setSecondaryButtonTextColor(parent.getPinRemoveButtonTextColor());
        child.setSecondaryButtonBackgroundColor(parent.getPinRemoveButtonBackgroundColor());
        child.setLabelTextColor(parent.getPinTitleTextColor());
        child.setFilledValueTextColor(parent.getPinFilledValueTextColor());
        child.setValueTextColor(parent.getPinValueTextColor());
        child.setActionBarBackgroundColor(parent.getActionBarBackgroundColor());
        child.setActionBarTextColor(parent.getActionBarTextColor());

        return child;

    }

    /**
     * Confirm colours become the primary button and cancel colours the secondary button.
     */
    public static TwoButtonsTheme convertToTwoButtonsTheme(PageTheme parent) {
        TwoButtonsTheme child = new TwoButtonsTheme();
        child.setPrimaryButtonBackgroundColor(parent.getConfirmButtonBackgroundColor());
        child.setPrimaryButtonTextColor(parent.getConfirmButtonTextColor());
        child.setSecondaryButtonBackgroundColor(parent.getCancelButtonBackgroundColor());
        child.setSecondaryButtonTextColor(parent.getCancelButtonTextColor());

        return child;
    }

}
