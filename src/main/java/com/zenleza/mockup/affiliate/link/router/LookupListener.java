/*
 * Listener for item removal and selection on PartnerResponse values, plus a refresh request and a
 * toast message.
 */
package com.zenleza.mockup.affiliate.link.router;

import com.zenleza.mockup.partner.finance.PartnerResponse;

import org.jetbrains.annotations.NotNull;

public interface LookupListener {
    void onItemRemoved(@NotNull PartnerResponse partnerResponse);

    void onItemSelected(@NotNull PartnerResponse partnerResponse);

    void refresh();

    void showToast(@NotNull String message);
}
