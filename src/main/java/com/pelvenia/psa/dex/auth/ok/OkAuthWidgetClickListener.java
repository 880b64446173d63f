/*
 * Turns clicks on the OK auth screen into outcomes: the confirm widget reports completion with the
 * "YES" result, the cancel widget reports cancellation, and the payment-details widget forwards
 * its payment info to the details listener.
 */
package com.pelvenia.psa.dex.auth.ok;

import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.auth.ok.actions.OkOpenAuthUiAction;
import com.pelvenia.psa.dex.common.ui.PaymentDetailsActionListener;
import com.pelvenia.psa.dex.design.widget.PaymentDetailsButton;
import com.pelvenia.psa.dex.design.widget.Widget;

public class OkAuthWidgetClickListener implements WidgetClickListener {
    private UserActionListener<String> listener;
    private PaymentDetailsActionListener paymentDetailsListener;

    public OkAuthWidgetClickListener(UserActionListener<String> listener, PaymentDetailsActionListener paymentDetailsListener) {
        this.listener = listener;
        this.paymentDetailsListener = paymentDetailsListener;
    }

    @Override
    public boolean onWidgetClicked(Widget widget) {
        // Dispatch is by widget id: 1500 confirms, 1100 cancels and 1400 opens payment details;
        // true marks the click as consumed, and any other id returns false.
        switch (widget.getId()) {
            case 1500:
                listener.onUserCompleted(OkOpenAuthUiAction.AUTH_RESULT_OK);
                return true;
            case 1100:
                listener.onUserCanceled();
                return true;
            case 1400:
                // A widget with id 1400 must be a PaymentDetailsButton, or this cast throws
                // ClassCastException.
                PaymentDetailsButton pdb = (PaymentDetailsButton) widget;
                paymentDetailsListener.showPaymentDetails(pdb.getPaymentInfo());
                return true;
            default:
                return false;
        }
    }
}
