package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget.input;

/**
 * CreditCardPage.setInvalid calls this with false to flag a rejected field.
 */
public interface Validatable {
    void setValid(boolean valid);
}
