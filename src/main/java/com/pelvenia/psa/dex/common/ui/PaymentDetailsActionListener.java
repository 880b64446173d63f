/*
 * Callback that receives an array of PaymentInfo for the implementer to show as payment details.
 */
package com.pelvenia.psa.dex.common.ui;

import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;

public interface PaymentDetailsActionListener {
    void showPaymentDetails(PaymentInfo[] paymentInfos);
}
