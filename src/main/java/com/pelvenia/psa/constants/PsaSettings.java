/*
 * Fixed settings for the PSA module: the log file name, the service endpoint path, a code block
 * update switch and a builder for the default page theme. getDefaultPageTheme returns a new
 * PageTheme on each call, with colors taken from the app's color resources, so callers may modify
 * it without affecting other themes.
 */
package com.pelvenia.psa.constants;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pelvenia.psa.R;
import com.pelvenia.psa.dex.common.ui.PageTheme;

public class PsaSettings {

    public static final String LOG_FILE_NAME = "logs.json";

    public static final String PSS_ENDPOINT = "/pss-service/rest/actions";

    /**
     * Compile-time constant, so code reading it has false inlined and a change needs those callers
     * recompiled.
     */
    public static final boolean CODE_BLOCK_UPDATE_ENABLED = false;

    public static PageTheme getDefaultPageTheme(Context context) {
        PageTheme theme = new PageTheme();

        // ContextCompat.getColor resolves each resource through the given context, so the colors
        // follow that context's configuration.
        theme.setActionBarBackgroundColor(ContextCompat.getColor(context, R.color.defaultGreen));
        theme.setActionBarTextColor(ContextCompat.getColor(context, R.color.defaultWhite));

        theme.setButtonTextColor(ContextCompat.getColor(context, R.color.defaultWhite));
        theme.setButtonBackgroundColor(ContextCompat.getColor(context, R.color.defaultGreen));
        // Payment details button text is grey, unlike the white text of the other buttons.
        theme.setPaymentDetailsButtonTextColor(ContextCompat.getColor(context, R.color.defaultGrey));

        theme.setScreenBackgroundColor(ContextCompat.getColor(context, R.color.defaultWhite));

        theme.setNameTextColor(ContextCompat.getColor(context, R.color.defaultBlack));
        theme.setTitleTextColor(ContextCompat.getColor(context, R.color.defaultBlack));
        theme.setMessageTextColor(ContextCompat.getColor(context, R.color.defaultGreen));
        theme.setInputTextColor(ContextCompat.getColor(context, R.color.defaultBlack));

        theme.setInputSelectionColor(ContextCompat.getColor(context, R.color.defaultGreen));
        theme.setInputErrorColor(ContextCompat.getColor(context, R.color.defaultRed));
        theme.setInputDefaultColor(ContextCompat.getColor(context, R.color.defaultGrey));

        theme.setCancelButtonTextColor(ContextCompat.getColor(context, R.color.defaultWhite));
        theme.setCancelButtonBackgroundColor(ContextCompat.getColor(context, R.color.defaultGrey));
        theme.setConfirmButtonTextColor(ContextCompat.getColor(context, R.color.defaultWhite));
        theme.setConfirmButtonBackgroundColor(ContextCompat.getColor(context, R.color.defaultGreen));

        return theme;
    }

}
