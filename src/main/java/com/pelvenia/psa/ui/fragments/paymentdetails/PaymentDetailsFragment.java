/*
 * Builds the payment details screen from an array of payment records passed in the fragment's
 * argument bundle. getInstance stores the array under a fixed key, and createPresenter reads it
 * back and hands it to the presenter. createViewHelper takes the page theme from the authorization
 * data carried by the hosting activity's intent.
 */
package com.pelvenia.psa.ui.fragments.paymentdetails;

import android.os.Bundle;

import com.pelvenia.cmvp.core.container.AbstractFragmentContainer;
import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.SpaAuthorizationData;
import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;

public class PaymentDetailsFragment extends AbstractFragmentContainer<PaymentDetailsViewHelper, PaymentDetailsPresenter> {

    private static final String PAYMENT_INFO_KEY = "PAYMENT_INFO_KEY";

    @Override
    public String getContainerId() {
        return "fragmentPaymentDetails";
    }

    @Override
    protected PaymentDetailsPresenter createPresenter() {
        // The empty default means the list shows zero rows, rather than failing, when the fragment
        // was created without arguments or without the key.
        PaymentInfo[] paymentInfo = new PaymentInfo[0];

        if (getArguments() != null && getArguments().containsKey(PAYMENT_INFO_KEY)) {
            paymentInfo = (PaymentInfo[]) getArguments().getSerializable(PAYMENT_INFO_KEY);
        }

        return new PaymentDetailsPresenter(paymentInfo);
    }

    public static PaymentDetailsFragment getInstance(PaymentInfo[] paymentInfo) {
        Bundle bundle = new Bundle();
        // The array goes in as a Serializable, and createPresenter casts it back to PaymentInfo[]
        // under the same key.
        bundle.putSerializable(PAYMENT_INFO_KEY, paymentInfo);

        PaymentDetailsFragment fragment = new PaymentDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected PaymentDetailsViewHelper createViewHelper() {
        SpaAuthorizationData authorizationData =
                PsaIntentUtils.authorizationDataFromBundle(this.getActivityContainer().getIntent());
        return new PaymentDetailsViewHelper(authorizationData.getPageTheme());
    }
}
