/*
 * View contract extending SnackbarHost that supplies non-null title and subtitle strings and
 * displays an AffiliateLink.
 */
package com.zenleza.mockup.affiliate.link;

import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.affiliate.link.model.AffiliateLink;

import org.jetbrains.annotations.NotNull;

public interface ContactView extends SnackbarHost {
    @NotNull
    String getSubtitle();

    @NotNull
    String getTitle();

    void showItems(@NotNull AffiliateLink affiliateLink);
}
