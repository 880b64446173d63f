package com.zenleza.mockup.affiliate;

import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse;
import com.zenleza.mockup.partner.finance.LinksResponse;
import com.zenleza.mockup.partner.finance.ProviderIdentity;
import com.zenleza.mockup.partner.finance.TermsState;

import kotlin.Pair;
import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Every operation returns a Single, and calls with no result carry Unit. loadPaymentDetails pairs
 * links with finance data for one payment id and type.
 */
public interface PaymentRepository {
    @NotNull
    Single<Unit> cancelPayment(@NotNull ProviderIdentity identity);

    @NotNull
    Single<Unit> deletePayment(@NotNull String paymentId);

    @NotNull
    Single<Unit> refreshPayments();

    @NotNull
    Single<TermsState> loadPaymentList();

    @NotNull
    Single<Pair<LinksResponse, PartnerLinkFinanceResponse>> loadPaymentDetails(@NotNull String paymentId, @NotNull String paymentType);

    @NotNull
    Single<Unit> payPayment(@NotNull String paymentId);
}
