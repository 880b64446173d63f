/*
 * Holds the payment records given at construction and passes them to the view helper once the
 * presenter is ready, which is the point where the list gets its adapter.
 */
package com.pelvenia.psa.ui.fragments.paymentdetails;

import com.pelvenia.cmvp.core.presenter.AbstractPresenter;
import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;

public class PaymentDetailsPresenter extends AbstractPresenter<PaymentDetailsViewHelper> {

    private PaymentInfo[] paymentInfos;

    public PaymentDetailsPresenter(PaymentInfo[] paymentInfos) {
        this.paymentInfos = paymentInfos;
    }

    @Override
    protected void onPresenterReady() {
        // The super call runs first so the base presenter finishes its setup before the view
        // helper is used.
        super.onPresenterReady();
        getViewHelper().setPaymentInfo(paymentInfos);
    }
}
