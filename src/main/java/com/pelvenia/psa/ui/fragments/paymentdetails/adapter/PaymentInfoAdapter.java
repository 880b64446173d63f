/*
 * Adapts an array of payment records to a RecyclerView with one row per array element. Each row is
 * inflated from the item layout, given the shared page theme, and filled by the view holder's bind
 * with the element at its position. The item count follows the length of the stored array.
 */
package com.pelvenia.psa.ui.fragments.paymentdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvenia.psa.R;
import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;
import com.pelvenia.psa.dex.common.ui.PageTheme;

public class PaymentInfoAdapter extends RecyclerView.Adapter<PaymentInfoItemViewHolder> {

    private PageTheme pageTheme;
    private PaymentInfo[] paymentInfos;

    public PaymentInfoAdapter(PageTheme pageTheme, PaymentInfo[] paymentInfos) {
        this.pageTheme = pageTheme;
        this.paymentInfos = paymentInfos;
    }

    @Override
    public int getItemCount() {
        return paymentInfos.length;
    }

    @Override
    public void onBindViewHolder(PaymentInfoItemViewHolder paymentInfoItemViewHolder, int i) {
        // The position maps straight to the array index, for example row 2 binds paymentInfos[2].
        paymentInfoItemViewHolder.bind(paymentInfos[i]);
    }

    @Override
    public PaymentInfoItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so that the row's layout params apply, and attachToRoot is false
        // because the RecyclerView attaches rows itself.
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_payment_info, viewGroup,false);
        return new PaymentInfoItemViewHolder(rowView, pageTheme);
    }
}
