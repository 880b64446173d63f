package com.zenleza.mockup.affiliate.link;

import com.zenleza.mockup.partner.finance.PartnerLinkRequest;
import com.zenleza.mockup.partner.redirect.PartnerRedirect;

import io.reactivex.rxjava3.core.Completable;

import org.jetbrains.annotations.NotNull;

/**
 * Both methods return a Completable, and all arguments are declared non-null.
 */
public interface ContactRepository {
    @NotNull
    Completable observeAccount(@NotNull PartnerRedirect receiver);

    @NotNull
    Completable observeRecord(@NotNull String string, @NotNull PartnerLinkRequest linkRequest);
}
