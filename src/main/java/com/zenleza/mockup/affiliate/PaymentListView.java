/*
 * List screen contract for partner links: it hides the list, shows an empty state, or opens
 * details or actions for one PartnerLink, and it also receives adapter events.
 */
package com.zenleza.mockup.affiliate;

import com.zenleza.mockup.partner.finance.PartnerLink;

import org.jetbrains.annotations.NotNull;

public interface PaymentListView extends AffiliateLinkAdapter.AffiliateLinkListener {
    void hideList();

    void showEmptyList();

    void showPaymentDetails(@NotNull PartnerLink paymentId);

    void showPaymentActions(@NotNull PartnerLink operationId);
}
