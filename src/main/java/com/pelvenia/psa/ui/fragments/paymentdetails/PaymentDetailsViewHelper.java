/*
 * Inflates the payment details layout, colours its background and title from the page theme, sets
 * the title text from the shared resource provider, and prepares a vertical list. The close button
 * goes back through the activity container. The list gets its adapter only when setPaymentInfo is
 * called, so that call must come after onInflated, because paymentInfoList is unset until
 * setupRecyclerView runs.
 */
package com.pelvenia.psa.ui.fragments.paymentdetails;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvenia.cmvp.core.viewhelper.AbstractViewHelper;
import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.R;
import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.ui.fragments.paymentdetails.adapter.PaymentInfoAdapter;

public class PaymentDetailsViewHelper extends AbstractViewHelper<PaymentDetailsPresenter> {

    private PageTheme pageTheme;
    private TextView titleView;
    private RecyclerView paymentInfoList;

    public PaymentDetailsViewHelper(PageTheme pageTheme) {
        this.pageTheme = pageTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_details;
    }

    @Override
    protected void onInflated() {
        titleView = (TextView) findViewById(R.id.paymentDetailsTitle);
        // applyTheme colours titleView, so the title must be looked up before it runs.
        applyTheme();
        setupRecyclerView();

        findViewById(R.id.crossButton).setOnClickListener(v -> onCloseClicked(v));
        titleView.setText(PsaManager.getInstance().getResourceProvider().provideTextForPaymentDetailsButton());
    }

    private void onCloseClicked(View view) {
        getActivityContainer().onBackPressed();
    }

    private void setupRecyclerView() {
        paymentInfoList = (RecyclerView) findViewById(R.id.paymentInfoList);
        paymentInfoList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells the RecyclerView that changes to the adapter's contents do not change
        // the list's own size.
        paymentInfoList.setHasFixedSize(true);
    }

    public void setPaymentInfo(PaymentInfo[] paymentInfos) {
        // Each call builds a new adapter, which replaces any previous one on the list.
        PaymentInfoAdapter paymentInfoAdapter = new PaymentInfoAdapter(pageTheme, paymentInfos);
        paymentInfoList.setAdapter(paymentInfoAdapter);
    }

    private void applyTheme() {
        getRoot().setBackgroundColor(pageTheme.getScreenBackgroundColor());
        titleView.setTextColor(pageTheme.getInfoSectionValueColor());
    }

}
