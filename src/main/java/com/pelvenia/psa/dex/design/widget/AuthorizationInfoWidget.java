/*
 * Vertical list showing one authorization: a details line from the first AuthorizationInfo's
 * TransactionInfo, then one large amount line per currency. When the operation is a mass payment,
 * a fee line follows each amount. Payments are summed per currency into a TreeMap, so currencies
 * appear in sorted order. Colours come from the PageTheme, texts from the ResourceProvider and
 * faces from the FontFamily, and the whole widget is built in its constructor.
 */
package com.pelvenia.psa.dex.design.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvenia.psa.dex.common.data.dto.gui_data.OperationType;
import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;
import com.pelvenia.psa.dex.common.data.dto.gui_data.TransactionInfo;
import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.data.AuthorizationInfo;
import com.pelvenia.psa.dex.ui.texts.NumberFormatUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint("ViewConstructor")
public class AuthorizationInfoWidget extends BaseAuthorizationInfoWidget implements Widget {

    /**
     * These colour fields are assigned after the base constructor has run, so they must not be
     * read from setupDefaultSetting.
     */
    private int labelColor;
    private int valueColor;
    private int secondaryValueColor;
    private AuthorizationInfo[] authInfos;

    public AuthorizationInfoWidget(Context                context,
                                   FontFamily             aFontFamily,
                                   AuthorizationInfo[]    aInfo,
                                   Bitmap                 aBitmap,
                                   PageTheme              aTheme,
                                   ResourceProvider       aResourceProvider) {
        super(context, aFontFamily, aResourceProvider);

        labelColor = aTheme.getInfoSectionTitleColor();
        valueColor = aTheme.getInfoSectionValueColor();
        secondaryValueColor = aTheme.getInfoSectionValueSecondaryColor();

        // Overrides the base class choice, which makes both faces bold, so values use the regular
        // face here.
        authInfoTitleTypeFace   = fontFamily.getBold();
        authInfoValueTypeFace   = fontFamily.getRegular();

        authInfos = aInfo;
        // authInfos must be non-empty. A missing TransactionInfo is replaced by a fresh one so the
        // reads below do not dereference null; addTransactionInfoView still sees the null and adds
        // nothing.
        TransactionInfo transactionInfo = authInfos[0].getTransactionInfo() != null ? authInfos[0].getTransactionInfo() : new TransactionInfo();
        addTransactionInfoView();
        List<PaymentInfo> paymentInfos = transactionInfo.paymentInfoList;
        boolean isMassPayment = transactionInfo.operationType == OperationType.MassPayment;
        if (paymentInfos != null && !paymentInfos.isEmpty())
            addGroupedPayments(groupPaymentsByCurrency(paymentInfos), isMassPayment);
    }

    private void addTransactionInfoView() {
        TransactionInfo transactionInfo = authInfos[0].getTransactionInfo();
        if (transactionInfo != null) {
            TextView info = createTextView(resourceProvider.provideTextForTransactionDetails(transactionInfo),
                    labelColor, 16,
                                        0, fontFamily.getRegular());
            // Adds 8 extra pixels between lines of the details text, with a line-height multiplier
            // of 1.
            info.setLineSpacing(8, 1);
            UiUtils.addViewToParent(this, info, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addFeeView(PaymentInfo aPaymentInfo) {
        TextView feeLabel = createTextView(buildFeeText(aPaymentInfo),
                getValueColor(), 12, 0, authInfoValueTypeFace);
        UiUtils.addViewToParent(this, feeLabel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Spannable buildAmountText(PaymentInfo aPaymentInfo) {
        String amountString = NumberFormatUtils.getCurrencyString(aPaymentInfo.getCurrency(),  aPaymentInfo.getAmount());
        // The span covers the last three characters of the formatted amount and shows them at 18
        // dip, while the rest uses the view's size of 32. E.g. in a 10-character string the span
        // covers indices 7 to 10. A string shorter than 3 characters makes setSpan throw.
        int currencyIndex = amountString.length();
        final SpannableStringBuilder str = new SpannableStringBuilder(amountString);
        str.setSpan(new AbsoluteSizeSpan(18, true),
                currencyIndex - 3, currencyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    private Spanned buildFeeText(PaymentInfo info) {
        // Builds the fee line from the provider's fee label and the formatted fee, handing the
        // secondary colour to the formatter.
        return NumberFormatUtils.getPaymentInfoString(secondaryValueColor, resourceProvider.provideTextForFee(), NumberFormatUtils.getCurrencyString(info.getCurrency(),  info.getFee()));
    }

    @Override
    public int getLabelColor() {
        return labelColor;
    }

    @Override
    public int getValueColor() {
        return valueColor;
    }

    @Override
    protected void setupDefaultSetting() {
        super.setupDefaultSetting();

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The first payment for each currency is turned into a new PaymentInfo, and later payments add
     * their amount and fee to that new object, so the list entries are not changed. E.g. USD 10
     * fee 1, EUR 5, USD 3 fee 0.5 gives EUR 5, then USD 13 fee 1.5. A null currency makes the
     * TreeMap throw.
     */
    private Map<String, PaymentInfo> groupPaymentsByCurrency(List<PaymentInfo> paymentInfos) {
        Map<String, PaymentInfo> result = new TreeMap<>();
        for (PaymentInfo paymentInfo : paymentInfos) {
            PaymentInfo existingInfo = result.get(paymentInfo.getCurrency());
            if (existingInfo == null) {
                result.put(paymentInfo.getCurrency(), new PaymentInfo(paymentInfo));
            } else {
                existingInfo.addAmount(paymentInfo.getAmount());
                existingInfo.addFee(paymentInfo.getFee());
            }
        }
        return result;
    }

    private void addGroupedPayments(Map<String, PaymentInfo> groupedPayments, boolean isMassPayment) {
        for (Map.Entry<String, PaymentInfo> element : groupedPayments.entrySet()) {
            addPaymentInfo(element.getValue(), isMassPayment);
        }
    }

    private void addPaymentInfo(PaymentInfo paymentInfo, boolean isMassPayment) {
        addAmountView(paymentInfo);
        // Fee lines appear only for mass payments; otherwise only the amount is shown.
        if (isMassPayment) {
            addFeeView(paymentInfo);
        }
    }

    private void addAmountView(PaymentInfo paymentInfo) {
        TextView amountLabel = createTextView(buildAmountText(paymentInfo),
                getLabelColor(), 32, 0, authInfoTitleTypeFace);
        UiUtils.addViewToParent(this, amountLabel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin separates each amount from the views above it.
        UiUtils.setMargins(amountLabel, 0, 24, 0, 0);
    }
}
