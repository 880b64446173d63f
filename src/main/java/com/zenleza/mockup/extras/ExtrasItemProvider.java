/*
 * Implements ItemProvider by asking UiAccessDialogFactory's companion to build the
 * AccessDeniedExtras for the given position; the class keeps no state of its own.
 */
package com.zenleza.mockup.extras;

import com.zenleza.mockup.accessdenied2.AccessDeniedExtras;
import com.zenleza.mockup.contracts.provider.ItemProvider;
import com.zenleza.mockup.feature.access.rules.UiAccessDialogFactory;

import org.jetbrains.annotations.NotNull;

public final class ExtrasItemProvider implements ItemProvider {
    @NotNull
    @Override
    public AccessDeniedExtras getItem(int position) {
        return UiAccessDialogFactory.Companion.createDialogInfo(position);
    }
}
