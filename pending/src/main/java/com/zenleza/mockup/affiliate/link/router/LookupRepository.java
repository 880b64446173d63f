package com.zenleza.mockup.affiliate.link.router;

import com.zenleza.mockup.partner.finance.PartnerLink;
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse;
import com.zenleza.mockup.partner.finance.PartnerResponse;

import kotlin.Pair;
import kotlin.Unit;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * fetchDetails emits only Unit, so callers learn completion alone; fetchSearchResults pairs the
 * finance response with the partner response.
 */
public interface LookupRepository {
    @NotNull
    q_2<Unit> fetchDetails(@NotNull String linkId);

    @NotNull
    q_2<Pair<PartnerLinkFinanceResponse, PartnerResponse>> fetchSearchResults(@NotNull String string, @NotNull String string2, @NotNull PartnerLink partnerLink);
}
