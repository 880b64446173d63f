/*
 * Repository returning RxJava Singles: fetchDetails emits a Kotlin Unit for a link id, and
 * fetchSearchResults takes two strings and a PartnerLink and emits a Pair of finance response and
 * partner response.
 */
package com.zenleza.mockup.affiliate.link.router;

import com.zenleza.mockup.partner.finance.PartnerLink;
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse;
import com.zenleza.mockup.partner.finance.PartnerResponse;

import kotlin.Pair;
import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface LookupRepository {
    @NotNull
    Single<Unit> fetchDetails(@NotNull String linkId);

    @NotNull
    Single<Pair<PartnerLinkFinanceResponse, PartnerResponse>> fetchSearchResults(@NotNull String string, @NotNull String string2, @NotNull PartnerLink partnerLink);
}
