package com.zenleza.mockup.affiliate;

import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse;
import com.zenleza.mockup.partner.finance.LinksResponse;
import com.zenleza.mockup.partner.finance.ProviderIdentity;
import com.zenleza.mockup.partner.finance.TermsState;

import kotlin.Pair;
import kotlin.Unit;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Every operation returns a q_2, and calls with no result carry Unit. loadPaymentDetails pairs
 * links with finance data for one payment id and type.
 */
public interface PaymentRepository {
    @NotNull
    q_2<Unit> cancelPayment(@NotNull ProviderIdentity identity);

    @NotNull
    q_2<Unit> deletePayment(@NotNull String paymentId);

    @NotNull
    q_2<Unit> refreshPayments();

    @NotNull
    q_2<TermsState> loadPaymentList();

    @NotNull
    q_2<Pair<LinksResponse, PartnerLinkFinanceResponse>> loadPaymentDetails(@NotNull String paymentId, @NotNull String paymentType);

    @NotNull
    q_2<Unit> payPayment(@NotNull String paymentId);
}
