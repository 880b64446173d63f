package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.InteractionController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.CreditCardHeader;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.SecureButton;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.SecureInput;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.SecureInputFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.SeparatedCardNumberInput;
import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.common.utils.UiUtils;

/**
 * Builds each credit card control with a fixed id. CreditCardPage.findWidget and
 * CreditCardPresenter dispatch on these ids, so they must stay unique.
 */
public class ControlsFactory {
    /**
     * Also used for the icon view inside CreditCardHeader, which the title is placed RIGHT_OF. The
     * presenter treats a header click as cancel.
     */
    public static final int WIDGET_ID_HEADER = 10;
    public static final int WIDGET_ID_BUTTON_CANCEL = 20;
    public static final int WIDGET_ID_BUTTON_COMPLETE = 30;
    public static final int WIDGET_ID_CARD_HOLDER_NAME_INPUT = 50;
    public static final int WIDGET_ID_CARD_NUMBER_INPUT = 70;
    public static final int WIDGET_ID_EXPIRATION_INPUT = 90;
    public static final int WIDGET_ID_SECURITY_CODE_INPUT = 110;
    private Context context;
    private AuthUIParams params;
    private PageTheme theme;
    private SecureInputFactory inputFactory;

    /**
     * Package-private, so only classes in this package, such as CreditCardPageContentFactory, can
     * create it.
     */
    ControlsFactory(Context context, AuthUIParams params, PageTheme theme, SecureInputFactory inputFactory) {
        this.context = context;
        this.params = params;
        this.theme = theme;
        this.inputFactory = inputFactory;
    }

    /**
     * The card number input is the only control that receives the controller.
     */
    SeparatedCardNumberInput createCardNumberInput(InteractionController controller) {
        SeparatedCardNumberInput cardNumberInput = new SeparatedCardNumberInput(context, theme,
                16, controller, inputFactory);
        cardNumberInput.setId(ControlsFactory.WIDGET_ID_CARD_NUMBER_INPUT);
        UiUtils.setMargins(cardNumberInput, 16, 0, 16, 0);
        return cardNumberInput;
    }

    SecureInput createHolderNameInput() {
        return inputFactory.createCardHolderNameInput(
                ControlsFactory.WIDGET_ID_CARD_HOLDER_NAME_INPUT,
                params.getCreditCardHolderNamePlaceholder(),
                theme,
                params.getIconCardholderName()
        );
    }


    SecureButton createCompleteButton() {
        return createButton(WIDGET_ID_BUTTON_COMPLETE,
                params.getCreditCardCompleteButton(), 0);
    }

    SecureInput createExpirationInput() {
        return inputFactory.createExpirationInput(
                ControlsFactory.WIDGET_ID_EXPIRATION_INPUT,
                params.getCreditCardExpirationPlaceholder(),
                theme
        );
    }

    CreditCardHeader createHeader() {
        CreditCardHeader header = new CreditCardHeader(context, params.getIconActionBarArrowBack(),
                params.getCreditCardHeader(), theme.getActionBarBackgroundColor(),
                theme.getActionBarTextColor());
        header.setId(WIDGET_ID_HEADER);
        // MATCH_PARENT width relies on the vertical LinearLayout parent that
        // CreditCardPageContentFactory supplies.
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPixel(context, 54)));
        UiUtils.setMargins(header, 0, 0, 0, 8);
        return header;
    }

    SecureInput createSecurityCodeInput() {
        return inputFactory.createSecurityCodeInput(
                WIDGET_ID_SECURITY_CODE_INPUT,
                params.getCreditCardSecurityCodePlaceholder(),
                theme
        );
    }

    /**
     * Only cancel gets a left margin. In the button row the outer gaps are 16 each, and the gap
     * between the buttons is 16 (cancel's right margin plus complete's zero left margin).
     */
    SecureButton createCancelButton() {
        return createButton(WIDGET_ID_BUTTON_CANCEL,
                params.getCreditCardCancelButton(), 16);
    }

    private SecureButton createButton(int id, String text, int marginLeft) {
        SecureButton button = new SecureButton(context,
                theme.getButtonBackgroundColor(),
                theme.getButtonTextColor());
        button.setId(id);
        button.setText(text);
        // Zero width with weight 0.5 makes two buttons in a row with weight sum 1 split its width
        // equally.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
        button.setLayoutParams(layoutParams);
        UiUtils.setMargins(button, marginLeft, 8, 16, 0);
        return button;
    }

}
