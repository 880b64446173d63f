/*
 * Specialises BaseWidgetFactory: it swaps in EpaymentsHeader, supplies the payment details button
 * the base leaves out, and wraps the base transaction info widget in an EpaymentInfoWidget card.
 * The header title and the payment button both read the first authorization entry, so
 * authorizationInfo must hold at least one element or those calls throw
 * ArrayIndexOutOfBoundsException.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.view.View;

import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;
import com.pelvenia.psa.dex.common.data.dto.gui_data.TransactionInfo;
import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;
import com.pelvenia.psa.dex.design.data.AuthorizationInfo;
import com.pelvenia.psa.dex.design.data.TanInfo;

import java.util.List;

public class FlavorWidgetFactory extends BaseWidgetFactory {

    public FlavorWidgetFactory(Context context, PageTheme pageTheme, AuthUIParams fieldsDTO,
                               FontFamily fontFamily, AuthorizationInfo[] authorizationInfo,
                               TanInfo tanInfo, ResourceProvider resourceProvider) {
        super(context, pageTheme, fieldsDTO, fontFamily, authorizationInfo, tanInfo, resourceProvider);
    }

    @Override
    public View createHeader() {
        // The title comes from resourceProvider using the first entry's transaction info, and its
        // colour is the theme's info-section title colour, not the action-bar text colour.
        return new EpaymentsHeader(
                context,
                pageTheme.getActionBarBackgroundColor(),
                resourceProvider.provideTextForAuthScreenTitle(authorizationInfo[0].getTransactionInfo()),
                pageTheme.getInfoSectionTitleColor(),
                fontFamily
        );
    }

    @Override
    public View createPaymentDetailsButton() {
        List<PaymentInfo> paymentInfoList = null;

        final TransactionInfo info = authorizationInfo[0].getTransactionInfo();
        if (info != null) {
            paymentInfoList = info.paymentInfoList;
        }

        // Returns null, not a view, when the transaction info or its list is missing or holds
        // fewer than two payments, so callers must handle null. One payment gives null; three give
        // a button holding those three in list order.
        if (paymentInfoList == null || paymentInfoList.size() < 2) {
            return null;
        } else {
            PaymentInfo[] paymentInfoArrays = new PaymentInfo[paymentInfoList.size()];
            paymentInfoList.toArray(paymentInfoArrays);

            return new PaymentDetailsButton(
                    context,
                    authUIParams.getNameButtonPaymentDetails(),
                    pageTheme.getPaymentDetailsButtonTextColor(),
                    paymentInfoArrays
            );
        }
    }

    @Override
    public View createTransactionInfoWidget() {
        // The base view is built first and placed inside the card, whose background is the theme's
        // auth-info colour.
        View infoView = super.createTransactionInfoWidget();
        EpaymentInfoWidget widget = new EpaymentInfoWidget(context, pageTheme.getAuthInfoBackgroundColor());
        widget.addContentView(infoView);

        return widget;
    }
}
