package com.pelvenia.psa.dex.design;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.widget.WidgetFactory;

/**
 * Concrete layout provider. The pin page places the transaction info between the header and a
 * bottom-aligned pin pad.
 */
public class DesignProvider extends BaseDesignProvider {

    /**
     * Same factory as the superclass holds; it is kept here because the parent field is private.
     */
    private WidgetFactory widgetFactory2;

    public DesignProvider(Context context, WidgetFactory widgetFactory) {
        super(context, widgetFactory);
        this.widgetFactory2 = widgetFactory;
    }

    /**
     * Biometric page: header, transaction info below it, and the biometric button at the bottom.
     */
    @Override
    protected ViewGroup createContentAuthBiometric() {
        RelativeLayout page = createRoot();
        page.addView(createHeaderView());
        page.addView(createTransactionInfo(ID_HEADER, 0));
        page.addView(createBiometricAuthButtonView());
        return page;
    }

    /**
     * The payment details button is added only when the factory supplies one.
     */
    @Override
    protected ViewGroup createContentAuthOk() {
        ViewGroup root = super.createContentAuthOk();
        View paymentDetailsButton = createPaymentDetailsButtonView();
        if (paymentDetailsButton != null) {
            root.addView(paymentDetailsButton);
        }
        return root;
    }

    @Override
    protected ViewGroup createContentAuthPin() {
        RelativeLayout root = createRoot();
        root.addView(createHeaderView());
        // RelativeLayout resolves rules by ID, so referring to the pin pad before it is added
        // still works.
        root.addView(createTransactionInfo(ID_HEADER, ID_PIN_PAD_BLOCK));
        root.addView(createPinPad());

        return root;
    }

    protected View createPinPad() {
        View pinPadWidget = widgetFactory2.createPinPad();
        pinPadWidget.setId(ID_PIN_PAD_BLOCK);
        // The pin pad must already carry RelativeLayout.LayoutParams. Other params cause a
        // ClassCastException and missing params a NullPointerException.
        RelativeLayout.LayoutParams pinPadLayoutParams = (RelativeLayout.LayoutParams) pinPadWidget.getLayoutParams();
        pinPadLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pinPadLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        UiUtils.setMargins(pinPadWidget, 0, 0, 0, 8);
        return pinPadWidget;
    }

    /**
     * Adds horizontal centering and full-size params on top of the base background color.
     */
    @Override
    protected RelativeLayout createRoot() {
        RelativeLayout root = super.createRoot();
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected View createTransactionInfo(int verb, int subject) {
        View transactionInfoWidget = widgetFactory2.createTransactionInfoWidget();
        // The block gets margins of 20 at the sides and 8 above and below.
        transactionInfoWidget.setId(ID_TRANSACTION_INFO_BLOCK);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addRuleIfSet(layoutParams, RelativeLayout.BELOW, verb);
        addRuleIfSet(layoutParams, RelativeLayout.ABOVE, subject);
        transactionInfoWidget.setLayoutParams(layoutParams);
        UiUtils.setMargins(transactionInfoWidget, 20, 8, 20, 8);
        return transactionInfoWidget;
    }

    /**
     * Same layout as the base header, built through this class's factory reference.
     */
    @Override
    View createHeaderView() {
        View view = widgetFactory2.createHeader();
        view.setId(ID_HEADER);
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPixel(context, 54)
        );
        view.setLayoutParams(headerLayoutParams);
        return view;
    }
}
