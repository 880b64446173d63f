package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.mvp;

import static com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.ControlsFactory.WIDGET_ID_BUTTON_CANCEL;
import static com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.ControlsFactory.WIDGET_ID_BUTTON_COMPLETE;
import static com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.ControlsFactory.WIDGET_ID_CARD_HOLDER_NAME_INPUT;
import static com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.ControlsFactory.WIDGET_ID_CARD_NUMBER_INPUT;
import static com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.ControlsFactory.WIDGET_ID_EXPIRATION_INPUT;
import static com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.ControlsFactory.WIDGET_ID_HEADER;
import static com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.ControlsFactory.WIDGET_ID_SECURITY_CODE_INPUT;

import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.core.dto.CreditCard;

import java.util.Calendar;

import v.a.a.a;

/**
 * Validates the form on complete and hands a built CreditCard to the listener. Header and cancel
 * clicks report cancellation.
 */
public class CreditCardPresenter implements CreditCardPageContract.Presenter {
    private UserActionListener<CreditCard> userActionListener;
    /**
     * Starts as an empty CreditCard and is replaced only by a successful submit.
     */
    private CreditCard card;
    private CreditCardPageContract.ViewHelper viewHelper;

    public CreditCardPresenter(UserActionListener<CreditCard> userActionListener) {
        this.userActionListener = userActionListener;
        this.card = new CreditCard();
    }

    /**
     * Expects input already accepted by validateFields. The code and both date parts must parse as
     * integers.
     */
    private CreditCard createCard(String cardNumber, String cardHolderNumber, String securityCode,
                                  String expirationDate) {
        int cvv = Integer.parseInt(securityCode);
        String dateString = expirationDate;
        String[] monthYearStrings = dateString.split("/");
        int month = Integer.parseInt(monthYearStrings[0]);
        int year = Integer.parseInt(monthYearStrings[1]);
        return new CreditCard(cardHolderNumber, cardNumber, month, year, cvv);
    }

    private boolean validateFields(String cardHolderNumber, String cardNumber, String securityCode,
                                   String expirationDate) {
        // All four checks run before being combined, so every invalid field is marked, not just
        // the first.
        boolean isCardNumberValid = isCardNumberValid(cardNumber);
        boolean isHolderNameValid = isHolderNameValid(cardHolderNumber);
        boolean isExpirationValid = isExpirationValid(expirationDate);
        boolean isSecurityCodeValid = isSecurityCodeValid(securityCode);
        return isCardNumberValid && isHolderNameValid && isExpirationValid && isSecurityCodeValid;
    }

    private boolean isExpirationValid(String expirationDate) {
        boolean valid;
        Calendar calendar = Calendar.getInstance();
        // Entered years have two digits, so only the last two digits of the current year are
        // compared.
        int currentYear = calendar.get(Calendar.YEAR) % 100;
        // Calendar.MONTH is zero-based, the entered month is one-based
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        if (expirationDate.contains("/")) {
            String dateString = expirationDate;
            String[] monthYearString = dateString.split("/");
            int month = Integer.parseInt(monthYearString[0]);
            int year = Integer.parseInt(monthYearString[1]);
            // With a current month of 7 and the current two-digit year, "07/yy" passes and "06/yy"
            // fails. Any later year passes.
            valid = month >= 1 && month <= 12 && (year > currentYear || (year == currentYear
                    && month >= currentMonth));
        } else {
            valid = false;
        }

        if (!valid) {
            viewHelper.setInvalid(WIDGET_ID_EXPIRATION_INPUT);
        }

        return valid;
    }

    private boolean isSecurityCodeValid(String securityCode) {
        String code = securityCode;
        // Exactly three characters are required; their content is not checked here.
        boolean valid = !code.isEmpty() && code.length() == 3;
        if (!valid) {
            viewHelper.setInvalid(WIDGET_ID_SECURITY_CODE_INPUT);
        }
        return valid;
    }

    /**
     * Simple way to inform presenter on widget click event
     */
    @Override
    public void onWidgetClicked(int id) {
        switch (id) {
            case WIDGET_ID_HEADER:
            case WIDGET_ID_BUTTON_CANCEL:
                // The keyboard is hidden before the listener is told, for both cancel and
                // complete. Ids not listed are ignored.
                viewHelper.getKeyboardController().hideKeyboard();
                userActionListener.onUserCanceled();
                break;
            case WIDGET_ID_BUTTON_COMPLETE:
                viewHelper.getKeyboardController().hideKeyboard();
                submit();
                break;
        }
    }

    @Override
    public void setViewHelper(CreditCardPageContract.ViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    private boolean isHolderNameValid(String cardHolderNumber) {
        int length = cardHolderNumber.length();
        // Accepts 2 to 26 characters inclusive.
        boolean valid = !cardHolderNumber.isEmpty() && length >= 2 && length <= 26;
        if (!valid) {
            viewHelper.setInvalid(WIDGET_ID_CARD_HOLDER_NAME_INPUT);
        }
        return valid;
    }

    private void submit() {
        String holderFN = viewHelper.getInputValue(WIDGET_ID_CARD_HOLDER_NAME_INPUT);
        String cardNumber = viewHelper.getInputValue(WIDGET_ID_CARD_NUMBER_INPUT);
        String securityCode = viewHelper.getInputValue(WIDGET_ID_SECURITY_CODE_INPUT);
        // The formatted expiration is read because validation and parsing split on its slash. The
        // other fields use raw values.
        String expirationDate = viewHelper.getInputValueFormatted(WIDGET_ID_EXPIRATION_INPUT);
        boolean isValid = validateFields(holderFN, cardNumber, securityCode, expirationDate);
        // On failure nothing reaches the listener; the invalid fields have already been marked.
        if (isValid) {
            this.card = createCard(cardNumber, holderFN, securityCode, expirationDate);
            userActionListener.onUserCompleted(card);
        }
    }

    private boolean isCardNumberValid(String cardNumber) {
        boolean valid;
        // Empty input is rejected before the checker object is built.
        if (cardNumber.isEmpty()) {
            valid = false;
        } else {
            a checkCard = new a(cardNumber);
            valid = checkCard.e() && checkCard.g() && checkCard.h();
        }

        if (!valid) {
            viewHelper.setInvalid(WIDGET_ID_CARD_NUMBER_INPUT);
        }
        return valid;
    }
}
