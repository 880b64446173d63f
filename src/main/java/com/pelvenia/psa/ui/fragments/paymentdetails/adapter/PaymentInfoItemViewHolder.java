/*
 * Fills one payment row. The amount is shown as a formatted currency string, and the fee and
 * recipient lines each pair a label from the resource provider with its value. All three texts
 * take the theme's value colour, and the label/value lines also pass the secondary colour to the
 * formatter.
 */
package com.pelvenia.psa.ui.fragments.paymentdetails.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.R;
import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;
import com.pelvenia.psa.dex.ui.texts.NumberFormatUtils;

public class PaymentInfoItemViewHolder extends RecyclerView.ViewHolder {
    private TextView amountView;
    private TextView feeView;
    private TextView recipientView;

    /**
     * Fetched once per holder at construction, so PsaManager must already have its resource
     * provider when rows are created.
     */
    private ResourceProvider resourceProvider = PsaManager.getInstance().getResourceProvider();
    private PageTheme pageTheme;

    public PaymentInfoItemViewHolder(View itemView, PageTheme pageTheme) {
        super(itemView);
        this.pageTheme = pageTheme;
        amountView = (TextView) itemView.findViewById(R.id.amount);
        feeView = (TextView) itemView.findViewById(R.id.fee);
        recipientView = (TextView) itemView.findViewById(R.id.recipient);
    }

    /**
     * bind may run many times on the same holder as rows are recycled, so each step sets both
     * colour and text instead of relying on earlier state.
     */
    public void bind(PaymentInfo paymentInfo) {
        bindAmount(paymentInfo);
        bindFee(paymentInfo);
        bindRecipient(paymentInfo);
    }

    private void bindAmount(PaymentInfo paymentInfo) {
        amountView.setTextColor(pageTheme.getInfoSectionValueColor());
        // The amount and the fee are both formatted with the record's single currency.
        amountView.setText(NumberFormatUtils.getCurrencyString(paymentInfo.getCurrency(), paymentInfo.getAmount()));
    }

    private void bindFee(PaymentInfo paymentInfo) {
        bindRow(feeView, resourceProvider.provideTextForFee(),
                NumberFormatUtils.getCurrencyString(paymentInfo.getCurrency(), paymentInfo.getFee()));
    }

    private void bindRecipient(PaymentInfo paymentInfo) {
        bindRow(recipientView, resourceProvider.provideTextForRecipient(), paymentInfo.getRecipient());
    }

    /**
     * The view colour covers the whole text, and the secondary colour is handed to
     * getPaymentInfoString for its own use in building the label/value string.
     */
    private void bindRow(TextView view, String name, String value) {
        view.setTextColor(pageTheme.getInfoSectionValueColor());
        view.setText(NumberFormatUtils.getPaymentInfoString(pageTheme.getInfoSectionValueSecondaryColor(), name, value));
    }

}
