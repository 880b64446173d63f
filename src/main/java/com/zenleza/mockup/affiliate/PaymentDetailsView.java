/*
 * Screen contract for partner payment details. It shows one payment, an updated payment, or a
 * summary built from active and deleted link lists plus finance terms, and it shows a dialog
 * taking an afterHide callback.
 */
package com.zenleza.mockup.affiliate;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.partner.finance.PartnerLink;
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaymentDetailsView extends SnackbarHost, ProgressView2 {
    void showDialog(@Nullable String message, @NotNull Function0<Unit> afterHide);

    void showPayment(@NotNull PartnerLink payment);

    /**
     * Takes both the active and the deleted PartnerLink lists with the finance response, plus an
     * int count passed as removedFromActivelist.
     */
    void showPaymentSummary(@NotNull List<PartnerLink> data,
            @NotNull List<PartnerLink> deleted,
            @NotNull PartnerLinkFinanceResponse termsData,
            int removedFromActivelist);

    void showPaymentUpdated(@NotNull PartnerLink payment);
}
