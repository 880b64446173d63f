/*
 * SnackbarHost view that updates status from a finance response, a partner response and a string,
 * and shows an email message. It also asks for confirmation with a nullable message and a
 * no-argument Kotlin callback named onSubmit.
 */
package com.zenleza.mockup.affiliate.link.router;

import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse;
import com.zenleza.mockup.partner.finance.PartnerResponse;
import com.zenleza.mockup.contracts.SnackbarHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LookupResultView extends SnackbarHost {
    void updateStatus(@NotNull PartnerLinkFinanceResponse partnerLinkFinanceResponse, @NotNull PartnerResponse partnerResponse, @NotNull String string);

    void showEmail(@NotNull String message);

    void confirmAction(@Nullable String message, @NotNull Function0<Unit> onSubmit);
}
