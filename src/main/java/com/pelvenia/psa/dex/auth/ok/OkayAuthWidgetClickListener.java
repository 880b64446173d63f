/*
 * Handles clicks on the OKAY variant of the auth screen, where a two-button widget reports which
 * button was last pressed: 10 completes with the "YES" result and 20 cancels.
 */
package com.pelvenia.psa.dex.auth.ok;

import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.auth.ok.actions.OkOpenAuthUiAction;
import com.pelvenia.psa.dex.design.widget.Widget;
import com.pelvenia.psa.dex.design.widget.twobuttons.TwoButtons;

public class OkayAuthWidgetClickListener implements WidgetClickListener {
    private UserActionListener<String> listener;

    public OkayAuthWidgetClickListener(UserActionListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public boolean onWidgetClicked(Widget widget) {
        return handleWidgetClick(widget);
    }

    private boolean handleWidgetClick(Widget widget) {
        // Every widget passed in must be a TwoButtons; any other type throws ClassCastException
        // here.
        TwoButtons buttonsWidget = (TwoButtons) widget;
        switch (buttonsWidget.getLastClickId()) {
            case 10: {
                listener.onUserCompleted(OkOpenAuthUiAction.AUTH_RESULT_OK);
                // Resetting the stored click id after notifying keeps a later event on the same
                // widget from repeating the outcome; other ids leave it as is.
                buttonsWidget.resetLastClickId();
                return true;
            }
            case 20: {
                listener.onUserCanceled();
                buttonsWidget.resetLastClickId();
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
