/*
 * Returns the non-null AccessDeniedExtras for an integer position.
 */
package com.zenleza.mockup.contracts.provider;

import com.zenleza.mockup.accessdenied2.AccessDeniedExtras;

import org.jetbrains.annotations.NotNull;

public interface ItemProvider {
    @NotNull
    AccessDeniedExtras getItem(int position);
}
