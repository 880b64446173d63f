/*
 * Turns widget events from the PIN page into `UserActionListener` callbacks. A pin-pad change
 * stores the current PIN. The submit button or the first of two buttons reports the PIN if it has
 * exactly four characters, and otherwise shows the configured message. Cancel controls report a
 * cancel. In ON_VALID mode every pad change also tries a silent submit, so the fourth digit
 * completes entry without a button press.
 */
package com.pelvenia.psa.dex.auth.core.pin;

import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.messager.Messenger;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.design.widget.Widget;
import com.pelvenia.psa.dex.design.widget.pinpad.PinPad;
import com.pelvenia.psa.dex.design.widget.twobuttons.TwoButtons;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PinAuthWidgetClickListener implements WidgetClickListener {
    private Messenger messenger;
    private String message;
    private UserActionListener<String> listener;
    /**
     * Starts empty, so pressing submit before any pad change shows the error message.
     */
    private String pin = "";
    private int submitMode;

    /**
     * Source-retained marker for the two int submit modes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubmitMode {
        int MANUALLY = 10;
        int ON_VALID = 11;
    }

    PinAuthWidgetClickListener(Messenger messenger, String message,
            UserActionListener<String> listener, int submitMode) {
        this.messenger = messenger;
        this.message = message;
        this.listener = listener;
        this.submitMode = submitMode;
    }

    @Override
    public boolean onWidgetClicked(Widget widget) {
        int widgetId = widget.getId();
        switch (widgetId) {
            // submit clicked
            case 1500:
                submitIfValid(true);
                break;
            // cancel clicked
            case 1100:
                listener.onUserCanceled();
                break;
            // pin pad changed
            case 1300:
                PinPad pinPad = (PinPad) widget;
                pin = pinPad.getPin();
                // In MANUALLY mode only the submit controls can complete entry.
                if (submitMode == SubmitMode.ON_VALID) {
                    submitIfValid(false);
                }
                break;
            // two buttons clicked
            case 1600:
                TwoButtons twoButtons = (TwoButtons) widget;
                int lastClickId = twoButtons.getLastClickId();
                // An unknown last-click id is ignored but the event still counts as handled. A
                // known id is reset after handling so it is not acted on again by a later event.
                switch (lastClickId) {
                    case 10:
                        submitIfValid(true);
                        twoButtons.resetLastClickId();
                        break;

                    case 20:
                        listener.onUserCanceled();
                        twoButtons.resetLastClickId();
                        break;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * The flag is false on the automatic pad-change path, so partial input there never shows the
     * message.
     */
    private void submitIfValid(boolean isShowErrorMessage) {
        if (isPinComplete()) {
            listener.onUserCompleted(pin);
        } else if (isShowErrorMessage) {
            messenger.show(message);
        }
    }

    /**
     * Exact length check: both shorter and longer input count as incomplete.
     */
    private boolean isPinComplete() {
        return pin.length() == 4;
    }
}
