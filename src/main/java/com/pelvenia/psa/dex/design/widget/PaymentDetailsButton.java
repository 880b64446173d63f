/*
 * Flat, transparent text button that carries the payment array it was created with;
 * FlavorWidgetFactory builds it only for two or more payments.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;
import com.pelvenia.psa.dex.common.utils.UiUtils;

public class PaymentDetailsButton extends AuthorizationButton {

    private PaymentInfo[] paymentInfos;

    public PaymentDetailsButton(Context context, String buttonText, @ColorInt int textColor,
                                PaymentInfo[] paymentInfo) {
        // The background colour 0 has no effect here, because initButton ignores buttonColorId and
        // sets a transparent background.
        super(context, buttonText, textColor, 0);
        this.paymentInfos = paymentInfo;
    }

    @Override
    protected void addButtonToParent() {
        // Full width and a fixed height of 24.
        UiUtils.addViewToParent(this, button, ViewGroup.LayoutParams.MATCH_PARENT, 24);
    }

    /**
     * Returns the same array the constructor received, not a copy.
     */
    public PaymentInfo[] getPaymentInfo() {
        return paymentInfos;
    }

    @Override
    protected void initButton(
            Context context,
            String buttonText,
            @ColorInt int properColor,
            @ColorRes int buttonColorId
    ) {
        button.setGravity(Gravity.CENTER);
        button.setAllCaps(true);
        button.setText(buttonText);
        button.setTextSize(16);
        button.setTextColor(properColor);
        button.setBackgroundColor(Color.TRANSPARENT);
    }

}
