package com.zenleza.mockup.affiliate.link;

import com.zenleza.mockup.partner.finance.PartnerLinkRequest;
import com.zenleza.mockup.partner.redirect.PartnerRedirect;

import m.c.a.b.b;

import org.jetbrains.annotations.NotNull;

/**
 * Both methods return a b from m.c.a.b, and all arguments are declared non-null.
 */
public interface ContactRepository {
    @NotNull
    b observeAccount(@NotNull PartnerRedirect receiver);

    @NotNull
    b observeRecord(@NotNull String string, @NotNull PartnerLinkRequest linkRequest);
}
