package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.mvp;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.KeyboardController;

public class CreditCardPageContract {

    public interface Presenter {
        void onWidgetClicked(int widgetId);

        void setViewHelper(ViewHelper viewHelper);
    }

    /**
     * Widget ids passed here are the ControlsFactory WIDGET_ID constants.
     */
    public interface ViewHelper {
        String getInputValue(int widgetId);

        String getInputValueFormatted(int widgetId);

        void setInvalid(int widgetId);

        KeyboardController getKeyboardController();
    }
}
