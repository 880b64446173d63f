/*
 * Makes the credit card form fields through one shared SecureInputBuilder. Each method resets it,
 * creates a field with the page theme's colors, sets margins, then adds its own formatter and
 * validator. The name field uses a text keyboard, up to 26 characters and full width with an icon.
 * Card number parts are quarter width with a '####' placeholder. The expiry takes up to four
 * digits formatted by a LengthBasedFormatter given 2 and '/', and the security code takes up to
 * three digits shown through HidingFormatter. The builder keeps only its latest widget, so each
 * method finishes with it before the next begins.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.InputType;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input.HidingFormatter;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input.LengthBasedFormatter;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input.RegexInputValidator;
import com.pelvenia.psa.dex.common.ui.PageTheme;

public class SecureInputFactory {
    private SecureInputBuilder inputBuilder;

    public SecureInputFactory(SecureInputBuilder inputBuilder) {
        this.inputBuilder = inputBuilder;
    }

    public SecureInput createCardHolderNameInput(
            int id,
            String initialText,
            PageTheme theme,
            Bitmap icon
    ) {
        // Clearing first means a widget from an earlier call can never be returned or altered
        // here.
        inputBuilder.reset();

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        inputBuilder.createSecureInput(
                id,
                26,
                InputType.TEXT,
                initialText,
                theme.getScreenBackgroundColor(),
                theme.getInputDefaultColor(),
                theme.getInputTextColor(),
                theme.getInputSelectionColor(),
                theme.getInputErrorColor(),
                layoutParams
        );
        inputBuilder.setIcon(icon);
        inputBuilder.setMarginsDp(16, 1, 16);
        return inputBuilder.getSecureInput();
    }

    public SecureInput createCardNumberInputPart(
            int id,
            int maxLength,
            int leftMarginDp,
            PageTheme theme
    ) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);
        inputBuilder.reset();
        inputBuilder.createSecureInput(id,
                maxLength,
                InputType.NUMBER,
                "####",
                theme.getScreenBackgroundColor(),
                theme.getInputDefaultColor(),
                theme.getInputTextColor(),
                theme.getInputSelectionColor(),
                theme.getInputErrorColor(),
                layoutParams);
        inputBuilder.setMarginsDp(leftMarginDp, 0, 0);
        SecureInput secureInput = inputBuilder.getSecureInput();
        // Guards the setters below in case the builder holds no widget.
        if (secureInput == null) {
            return null;
        }
        // Accepts only ASCII digit strings, including the empty string used to clear a part.
        secureInput.setInputValidator(new RegexInputValidator("^[0-9]*$"));
        return secureInput;
    }

    public SecureInput createExpirationInput(int id, String initialText, PageTheme theme
    ) {
        inputBuilder.reset();

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
        inputBuilder.createSecureInput(
                id,
                4,
                InputType.NUMBER,
                initialText,
                theme.getScreenBackgroundColor(),
                theme.getInputDefaultColor(),
                theme.getInputTextColor(),
                theme.getInputSelectionColor(),
                theme.getInputErrorColor(),
                layoutParams
        );
        inputBuilder.setMarginsDp(16, 1, 16);

        SecureInput secureInput = inputBuilder.getSecureInput();
        if (secureInput == null) {
            return null;
        }
        // getText still returns the plain digits; only the display is formatted.
        secureInput.setInputFormatter(new LengthBasedFormatter(2,
                "/"));
        secureInput.setInputValidator(new RegexInputValidator("^[0-9]*$"));
        return secureInput;
    }

    public SecureInput createSecurityCodeInput(
            int id,
            String initialText,
            PageTheme theme
    ) {
        inputBuilder.reset();

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
        inputBuilder.createSecureInput(
                id,
                3,
                InputType.NUMBER,
                initialText,
                theme.getScreenBackgroundColor(),
                theme.getInputDefaultColor(),
                theme.getInputTextColor(),
                theme.getInputSelectionColor(),
                theme.getInputErrorColor(),
                layoutParams
        );

        inputBuilder.setMarginsDp(0, 1, 16);
        SecureInput secureInput = inputBuilder.getSecureInput();
        if (secureInput == null) {
            return null;
        }
        // Shown through HidingFormatter while getText still returns the typed digits.
        secureInput.setInputFormatter(new HidingFormatter());
        secureInput.setInputValidator(new RegexInputValidator("^[0-9]*$"));
        return secureInput;
    }
}
